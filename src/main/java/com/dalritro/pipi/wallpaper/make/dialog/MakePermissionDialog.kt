/*
 * Shows a centered popup asking the user to grant permission before making a wallpaper. In reject
 * mode, it swaps the detail text for one with a colored part. Both buttons first dismiss the popup
 * and then notify the optional callback.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.StringDecoder

//制作开始前-> 授权制作
class MakePermissionDialog(val activity: Activity,
                           val dialogType: PermissionDialogType,
                           val callback: PermissionCallback?) : BaseCenterPopupView(activity) {

    override fun initView() {
        super.initView()
        if (dialogType == PermissionDialogType.reject) {
            val spanColorText = SpannableStringBuilder(StringDecoder.decode(""))
            // The span covers indexes 2, 3 and 4, so the text must be at least five characters
            // long or setSpan throws. Because the span is inclusive at both ends, text inserted at
            // either edge is colored too.
            spanColorText.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 2, 5,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
              findViewById<TextView>(R.id.makePermissionDetails).text = spanColorText
        }

        findViewById<TextView>(R.id.makePermissionSure).setOnClickListener {
            // If there is no callback, tapping only closes the dialog.
            dismiss()
            callback?.onConfirm()
        }

        findViewById<ImageView>(R.id.makePermissionClose).setOnClickListener {
            dismiss()
            callback?.close()
        }
    }

    override fun getImplLayoutId() = R.layout.layout_dialog_make_permission

    /**
     * onConfirm answers the confirm button and close answers the close icon. Each is called once
     * per tap, after the dialog has been dismissed.
     */
    interface PermissionCallback {

        fun onConfirm()

        fun close()
    }
}

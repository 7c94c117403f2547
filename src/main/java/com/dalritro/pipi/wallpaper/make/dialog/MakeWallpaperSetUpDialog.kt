/*
 * Shows a centered popup that reports whether setting up a wallpaper succeeded or failed, as
 * chosen by type. initView builds the detail text, swaps the logo on failure, colors part of the
 * text and wires the two buttons. Confirm and close both dismiss first and then call the optional
 * callback, which may be null. On success, an analytics event carrying content is tracked when the
 * view is built, and another when the user confirms.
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
import unnamed.SensorsTracker
import unnamed.StringDecoder

class MakeWallpaperSetUpDialog(
    val activity: Activity,
    private val type: SetUpDialogType,
    val callback: DialogCallback?,
    private val content: String = ""
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int =
        R.layout.layout_dialog_make_setup

    /**
     * Starts as a decoded base string, and each run of initView appends a type-specific suffix to
     * it.
     */
    private var detailText = StringDecoder.decode("")

    override fun initView() {
        super.initView()
        if (type == SetUpDialogType.success) {
            detailText += StringDecoder.decode("")
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    content
                )
            )
        } else {
            detailText += StringDecoder.decode("")
            // Only the failure branch replaces the logo, so success keeps whatever image the
            // layout declares.
            findViewById<ImageView>(R.id.makeDialogSetupLogo).setImageResource(R.mipmap.make_dialog_setup_failure_logo)
        }
        val span = SpannableStringBuilder(detailText)
        // The color covers characters 2 through 11 (the end index 12 is exclusive). The assembled
        // text therefore needs at least 12 characters, or setSpan throws an
        // IndexOutOfBoundsException.
        span.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
            2,
            12,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.makeDialogSetupDetails).text = span
        findViewById<TextView>(R.id.makeDialogSetupSure).setOnClickListener {
            // The dialog is dismissed before the callback runs, so onConfirm always sees it
            // closed.
            dismiss()
            callback?.onConfirm()
            if (type == SetUpDialogType.success) {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        content
                    )
                )
            }
        }

        findViewById<ImageView>(R.id.makeDialogSetupClose).setOnClickListener {
            dismiss()
            callback?.close()
        }
    }


    /**
     * Both methods run after dismiss: close from the close icon, onConfirm from the confirm
     * button.
     */
    interface DialogCallback {
        fun close()
        fun onConfirm()
    }
}

/*
 * A centered popup shown before a permission request, displaying the given title and message with
 * one acknowledge button. Tapping the button dismisses the popup first and then invokes the
 * callback. This class itself only ever passes true.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class Before2RequestPermissionDialog(
    context: Context,
    val title: String = "",
    val message: String = "",
    var callback: (Boolean) -> Unit
) : BaseCenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener(this::onConfirmClick)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        callback.invoke(true)
    }

    override fun getMaxWidth(): Int {
        // The width is the screen width less 72dp; for example, a 1080px screen at density 3 gives
        // 1080 − 216 = 864px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_before_to_request_permission
    }
}

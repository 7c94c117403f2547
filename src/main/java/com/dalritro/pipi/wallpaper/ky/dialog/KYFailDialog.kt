/*
 * Shows a centered popup built from the dialog_ky_fail layout, in which the close icon and the
 * confirm button both just dismiss it. Whatever closes the popup, the dismissal then runs the
 * callback passed to the constructor.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class KYFailDialog(activity: Activity, callback: () -> Unit) : BaseCenterPopupView(activity) {
    var closeCallback: () -> Unit

    init {
        closeCallback = callback
    }

    /**
     * Leaves 40dp free on each side; for example, on a 1080px-wide screen at density 3 this gives
     * 1080 - 240 = 840px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ky_fail
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvSure).setOnClickListener { onSureClick(it) }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onSureClick(view: View) {
        dismiss()
    }

    /**
     * The callback sits here rather than in the click handlers, so both buttons reach it through
     * dismiss().
     */
    override fun onDismiss() {
        super.onDismiss()
        closeCallback.invoke()
    }

}

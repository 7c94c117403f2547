/*
 * Shows a centered popup with a title, an optional message and two buttons. Each button reports a
 * code through the callback and then closes the popup. The popup's width is capped at the screen
 * width minus 64 dp.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ValueCallback

/**
 * des:自定义基本弹窗
 */
@SuppressLint("ViewConstructor")
class CustomDialog(
    activity: Activity,
    private val title :String,
    private val message :String,
    private val cancelText :String = "",
    private val exitText :String = "",
    private val callback: ValueCallback<Int>
) : BaseCenterPopupView(activity) {

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvTitle).text = title
        // An empty message hides the message view entirely instead of leaving a blank line.
        if (message.isNotEmpty())
            findViewById<TextView>(R.id.tvMessage).text = message
        else
            findViewById<TextView>(R.id.tvMessage).visibility = View.GONE

        // An empty label keeps whatever text the layout defines for the button.
        if (cancelText.isNotEmpty())
            findViewById<TextView>(R.id.tvCancel).text = cancelText
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // Cancel reports 1 and exit reports 0, and the callback runs before the dismiss call.
            callback.call(1)
            dismiss()
        }

        if (exitText.isNotEmpty())
            findViewById<TextView>(R.id.tvExit).text = exitText
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            callback.call(0)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int = R.layout.layout_custom_dialog
}

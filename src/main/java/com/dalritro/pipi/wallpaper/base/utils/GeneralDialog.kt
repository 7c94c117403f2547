/*
 * Confirm popup whose title, body, alignment and callback are set through chained setters and
 * copied into the views by initView; either button dismisses and then notifies the callback.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * 通用确认弹窗：标题、内容、左（取消）右（确定）两个按钮；Mode 决定内容文字居中还是靠左
 */
class GeneralDialog(context: Context) : BaseCenterPopupView(context) {

    enum class Mode { CENTER, LEFT }

    interface DialogCallback {
        fun rightClick()

        fun leftClick()
    }

    private var titleText = ""
    private var contentText = ""
    /**
     * Mode is held as its name string; setMode accepts any string, and anything other than "LEFT"
     * centers the body text.
     */
    private var mode = Mode.CENTER.name
    private var callback: DialogCallback? = null

    fun setTitleText(title: String) = apply { titleText = title }

    fun setContentText(content: String) = apply { contentText = content }

    fun setMode(mode: String) = apply { this.mode = mode }

    fun setCallback(callback: DialogCallback) = apply { this.callback = callback }

    override fun getImplLayoutId(): Int = R.layout.dialog_general

    /**
     * Reads the fields once when it runs, so setter calls made afterwards do not reach the views.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = titleText
        findViewById<TextView>(R.id.tvContent).text = contentText
        findViewById<TextView>(R.id.tvContent).gravity =
            if (mode == Mode.LEFT.name) Gravity.START else Gravity.CENTER_HORIZONTAL
        findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            dismiss()
            callback?.leftClick()
        }
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            dismiss()
            callback?.rightClick()
        }
    }
}

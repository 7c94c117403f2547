/*
 * Shows a centered prompt about turning on a permission, with hint text built from decoded pieces.
 * It reports which of two buttons the user tapped through an optional callback, then closes.
 * withCallBack sets the callback and returns the dialog for chaining; it must be called before a
 * tap for the result to reach anyone. style picks the middle text piece and is passed back
 * unchanged as the callback's type.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.StringDecoder

/**
 * desc : 开启权限的提示
 */
class CheckPermissionDialog(
    var activity: Activity,
    var style: Int = 0
) : BaseCenterPopupView(activity) {


    var callBack: Callback? = null

    override fun onCreate() {
        super.onCreate()

        // Only styles 1 and 2 add a middle piece; any other style, including the default 0, leaves
        // the text as just the two outer pieces.
        val hintInfo_f = when (style) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            else -> ""
        }
        val hintInfo = StringDecoder.decode("")+hintInfo_f+StringDecoder.decode("")

        findViewById<TextView>(R.id.tvHintInfo).text = hintInfo

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvNoOpened).setOnClickListener {
            // This button reports choice 0 and tvOpened reports 1; with no callback set, a tap
            // only closes the dialog.
            callBack?.onResult(style, 0)
            dismiss()
        }

        findViewById<TextView>(R.id.tvOpened).setOnClickListener {
            callBack?.onResult(style, 1)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_check_permission_dialog
    }

    override fun getMaxWidth(): Int {
        // Keeps 32 dp clear on each side: on a 1080 px wide screen at density 3, the width is
        // capped at 1080 − 192 = 888 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    interface Callback {
        fun onResult(type: Int, choice: Int)
    }

    fun withCallBack(callback: Callback?):CheckPermissionDialog{
        callBack = callback
        return this
    }
}

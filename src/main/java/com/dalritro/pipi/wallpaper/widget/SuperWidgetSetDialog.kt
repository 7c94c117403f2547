/*
 * A bottom popup that reports the user's choice to the caller's ValueCallback as an integer: 0 for
 * the close icon, 100 for the wallpaper button and 200 for the widget button. Only the close icon
 * dismisses it, and updateSetWallpaperButton lets the caller lock the wallpaper button afterwards.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.PayDialogView
import unnamed.StringDecoder
import unnamed.ValueCallback

@SuppressLint("ViewConstructor")
class SuperWidgetSetDialog(
    context: Context,
    private val callback: ValueCallback<Int>
) : BaseBottomPopupView(context), PayDialogView {
    override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_set

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            callback.call(0)
            dismiss()
        }

        // The dialog stays open here, so the caller can react to 100, for example by calling
        // updateSetWallpaperButton.
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            callback.call(100)
        }

        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            callback.call(200)
        }
    }

    override fun initExtra() {

    }

    override fun onCreate() {
        super.onCreate()
        initData()
        initView()
        initListener()
        initExtra()
    }

    /**
     * 将设置壁纸按钮切换为不可点击的状态
     */
    fun updateSetWallpaperButton() {
        // The safe call makes this do nothing if the button is missing, and clearing isClickable
        // stops taps on it from sending 100 again.
        findViewById<TextView>(R.id.tvSetWallpaper)?.apply {
            isClickable = false
            text = StringDecoder.decode("")
            setBackgroundResource(R.drawable.bg_f4f5f6_c35)
            setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
    }
}

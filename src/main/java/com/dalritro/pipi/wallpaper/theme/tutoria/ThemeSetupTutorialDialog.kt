/*
 * Supplies the theme setup tutorial layout to the popup base class and wires its two buttons: the
 * close icon only dismisses the popup, while confirm dismisses it and then calls
 * CourseWidgetLauncher.showTheme with the context given at construction.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.CourseWidgetLauncher

/**
 * 主题设置教程

 */
class ThemeSetupTutorialDialog(var mContext: Context) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_setup_tutorial
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismissPopup()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismissPopup()
            CourseWidgetLauncher.showTheme(mContext)
        }
    }
}

/*
 * Built-in avatars offered by the app-watch widget, each a stored name plus its drawable.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * iOS 风格面板小组件可选的内置头像
 */
enum class AppWatchEnum(val resName: String, val resId: Int) {
    Default("ic_widget_app_watch_default", R.mipmap.ic_widget_app_watch_default)
}

/*
 * Built-in avatars offered by the custom-avatar widget, each a stored name plus its drawable.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 智能面板小组件可选的内置头像
 */
enum class CustomAvatarEnum(val resName: String, val resId: Int) {
    Default("ic_widget_custom_avatar_default", R.mipmap.ic_widget_custom_avatar_default)
}

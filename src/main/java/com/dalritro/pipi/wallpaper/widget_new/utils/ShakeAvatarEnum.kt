/*
 * Built-in shake-widget avatars: the name stored in config, the avatar image and its preview.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/**
 * 摇头像小组件可选的内置头像
 */
enum class ShakeAvatarEnum(val resName: String, val resId: Int, val previewResId: Int) {
    /**
     * This entry uses the same image for the avatar and its preview.
     */
    Type1(
        "ic_widget_shake_avatar_type1",
        R.mipmap.ic_widget_shake_avatar_type1,
        R.mipmap.ic_widget_shake_avatar_type1
    )
}

/*
 * Whether the video wallpaper service plays one wallpaper or a multi-class set.
 */
package com.dalritro.pipi.wallpaper.core

/** 视频壁纸服务播放单张壁纸还是多类壁纸集合 */
enum class WallpaperMode {
    SINGLE,
    MULTICLASS
}

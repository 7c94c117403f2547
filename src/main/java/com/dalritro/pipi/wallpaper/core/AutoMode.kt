/*
 * Auto-switch mode for multi-class wallpapers: desktop double tap, or a timer.
 */
package com.dalritro.pipi.wallpaper.core

/** 多类壁纸自动切换方式：双击桌面，或每 1/6/10 小时 */
enum class AutoMode {
    DOUBLE_CLICK,
    ONE_HOUR,
    SIX_HOUR,
    TEN_HOUR
}

/*
 * TextLockerView starts in INPUT_TEXT and ignores all touches while in CLOSE.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

/**
 * 文字锁屏九宫格的模式：输入文字、画线设置、已关闭、解锁
 */
enum class LockViewMode {
    INPUT_TEXT,
    DRAW_LINE,
    CLOSE,
    UNLOCK
}

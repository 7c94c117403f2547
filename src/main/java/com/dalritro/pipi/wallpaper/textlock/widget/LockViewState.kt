/*
 * Emitted through TextLockerView's listener: two text-edit events, then the line-setting and
 * unlock results.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

/**
 * 九宫格向外通知的状态
 */
enum class LockViewState {
    CLICK_TEXT_CELL,
    CELL_TEXT_CHANGE,
    FINISH_DRAW_LINE_FOR_FIRST,
    FINISH_DRAW_LINE_FOR_SECOND,
    ERROR_DRAW_LINE_FOR_SECOND,
    FINISH_UNLOCK,
    ERROR_UNLOCK
}

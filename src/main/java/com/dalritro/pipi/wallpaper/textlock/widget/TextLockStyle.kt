/*
 * TextLockerView always draws with NORMAL and passes its code to every renderer call.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

/**
 * 九宫格的绘制样式，code 传给各个渲染器
 */
enum class TextLockStyle(val code: Int) {
    NORMAL(0),
    RESET(1)
}

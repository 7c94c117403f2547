/*
 * The two app styles, natural and non-natural traffic, as plain constants.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 应用风格：自然流 / 非自然流
 */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}

package com.dalritro.pipi.wallpaper.vip.helper

/** How the retention shown on leaving a VIP page ended. */
enum class Detain4ClickBackScene {
    CLOSE,
    PAY_SUCCESSFUL,
    PAY_FAIL
}

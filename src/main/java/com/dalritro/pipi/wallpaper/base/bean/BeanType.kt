package com.dalritro.pipi.wallpaper.base.bean

enum class BeanType {
    NONE,
    WALLPAPER_STATIC,
    WALLPAPER_DYNAMIC,
    THEME
}

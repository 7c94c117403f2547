package com.dalritro.pipi.wallpaper.base.bean

/** What a [BaseBean] is; [code] is the type number the server's unlock records carry. */
enum class BeanType(val code: Int) {
    NONE(-1),
    WALLPAPER_DYNAMIC(0),
    WALLPAPER_STATIC(1),
    THEME(2)
}

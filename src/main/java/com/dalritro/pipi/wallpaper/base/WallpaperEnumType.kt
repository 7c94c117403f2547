package com.dalritro.pipi.wallpaper.base

/** The kinds of wallpaper the app sets; id is the kind's number on the server, typeName keys its local set count. */
enum class WallpaperEnumType(val id: Int) {
    AllWallpaper(0),
    VideoWallpaper(1),
    ImageWallpaper(2),
    ChargeWallpaper(3),
    DimensionalWallpaper(4),
    DecorateWallpaper(5),
    CouplingWallpaper(6),
    CameraWallpaper(7),
    MagicWallpaper(8),
    LandingWallpaper(9),
    ThemeWallpaper(10);

    val typeName: String
        get() = name
}

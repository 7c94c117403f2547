/*
 * Lists the places a wallpaper can be set from. Each has the id it is counted under and an info
 * string from StringDecoder.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.StringDecoder

/** Where a wallpaper was set from; code is the WallpaperEnumType id the set is counted under. */
enum class SetSuccessScene(val code: Int, val info: String) {
    STATIC_WALLPAPER(WallpaperEnumType.ImageWallpaper.id, StringDecoder.decode("")),
    DYNAMIC_WALLPAPER(WallpaperEnumType.VideoWallpaper.id, StringDecoder.decode("")),
    CHARGE_ANIM(WallpaperEnumType.ChargeWallpaper.id, StringDecoder.decode("")),
    WALLPAPER_3D(WallpaperEnumType.DimensionalWallpaper.id, StringDecoder.decode("")),
    DECORATE_WALLPAPER(WallpaperEnumType.DecorateWallpaper.id, StringDecoder.decode("")),
    DESKTOP_THEME(WallpaperEnumType.ThemeWallpaper.id, StringDecoder.decode("")),
    /**
     * GRAVITY_WALLPAPER shares the 3D wallpaper's id, so code alone cannot tell the two apart.
     */
    GRAVITY_WALLPAPER(WallpaperEnumType.DimensionalWallpaper.id, StringDecoder.decode("")),
    /**
     * The last four scenes all map to AllWallpaper's id, so telling them apart needs info or the
     * constant itself.
     */
    MULTICLASS_WALLPAPER(WallpaperEnumType.AllWallpaper.id, StringDecoder.decode("")),
    TEXT_LOCK(WallpaperEnumType.AllWallpaper.id, StringDecoder.decode("")),
    TOUCH_WALLPAPER(WallpaperEnumType.AllWallpaper.id, StringDecoder.decode("")),
    TRANSPARENT_WALLPAPER(WallpaperEnumType.AllWallpaper.id, StringDecoder.decode(""))
}

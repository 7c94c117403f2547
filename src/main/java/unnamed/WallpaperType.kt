/*
 * Maps a numeric id back to its WallpaperEnumType by comparing it with each type's id in turn, and
 * falls back to AllWallpaper when nothing matches.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.WallpaperEnumType

fun wallpaperTypeOf(id: Int): WallpaperEnumType {
    // Branches are tested top to bottom, so an id shared by two types resolves to the one listed
    // first; any unmatched id, negative ones included, yields AllWallpaper.
    return when (id) {
        WallpaperEnumType.VideoWallpaper.id -> WallpaperEnumType.VideoWallpaper
        WallpaperEnumType.ImageWallpaper.id -> WallpaperEnumType.ImageWallpaper
        WallpaperEnumType.ChargeWallpaper.id -> WallpaperEnumType.ChargeWallpaper
        WallpaperEnumType.DimensionalWallpaper.id -> WallpaperEnumType.DimensionalWallpaper
        WallpaperEnumType.DecorateWallpaper.id -> WallpaperEnumType.DecorateWallpaper
        WallpaperEnumType.CouplingWallpaper.id -> WallpaperEnumType.CouplingWallpaper
        WallpaperEnumType.CameraWallpaper.id -> WallpaperEnumType.CameraWallpaper
        WallpaperEnumType.MagicWallpaper.id -> WallpaperEnumType.MagicWallpaper
        WallpaperEnumType.LandingWallpaper.id, WallpaperEnumType.LandingWallpaper.id -> WallpaperEnumType.LandingWallpaper
        WallpaperEnumType.ThemeWallpaper.id -> WallpaperEnumType.ThemeWallpaper
        else -> WallpaperEnumType.AllWallpaper
    }
}

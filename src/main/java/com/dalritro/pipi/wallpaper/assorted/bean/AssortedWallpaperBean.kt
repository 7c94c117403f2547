/*
 * Holds one assorted wallpaper entry, with image and video URLs, an optional type and an optional
 * ad tag, and can be Java-serialized.
 */
package com.dalritro.pipi.wallpaper.assorted.bean

import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag

import java.io.Serializable

class AssortedWallpaperBean : Serializable {

    var imgUrl = ""
    var videoUrl = ""
    var wallpaperType: WallpaperEnumType? = null
    var ad: AdTag? = null

}

/*
 * An entry in a wallpaper list that implements WallpaperItem with only an image URL.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep
import unnamed.WallpaperItem

@Keep
class WallpapersInfoImp : WallpaperItem {
    // 图片地址
    override var imgUrl: String = ""
}

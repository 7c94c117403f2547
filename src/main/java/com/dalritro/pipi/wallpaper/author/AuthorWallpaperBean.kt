/*
 * Holds an author's counts of dynamic and of static wallpapers, each 0 by default.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.annotation.Keep

/** 作者的作品数：动态、静态壁纸各几张 */
@Keep
class AuthorWallpaperBean {
    var dynamicCount: Int = 0
    var staticCount: Int = 0
}

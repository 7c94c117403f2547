package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** The user's wallpaper VIP memberships, as the device-info answer carries them. */
@Keep
class WallpaperVipDto {
    var wallpaperVipList: List<WallpaperVip>? = null

    @Keep
    class WallpaperVip {
        var vipType: Int = 0
        var vipDate: String? = ""
    }
}

/*
 * Holds the newest-wallpapers data: a list of wallpapers plus a background image and a background
 * colour.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

/**
 * 最新壁纸信息实体类
 */
@Keep
class BrandNewWallpapersInfo {
    var wps: ArrayList<WallpapersInfoImp> = arrayListOf()
    // 背景地址
    var bgUrl: String? = ""
    // 背景颜色
    var bgColor: String? = ""
}

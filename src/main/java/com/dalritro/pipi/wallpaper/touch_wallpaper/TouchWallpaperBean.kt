/*
 * Describes a touch wallpaper and picks its images from imageGroup by position, with index 0 as
 * the cover and index 1 as the background. It also supplies the id and VIP flag to BaseBean's
 * overrides.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean

/**
 * 触摸壁纸信息类
 */
@Keep
class TouchWallpaperBean : BaseBean() {
    // 壁纸id
    var id: String = ""
    // 壁纸名称
    var wallpaperName: String = ""
    // 预览图地址
    var previewImage: String? = ""
    // vip 特性标识
    var vipFeatures: Int = 0
    // 壁纸图片集合
    var imageGroup: ArrayList<BigImageBean>? = null

    /**
     * 获取背景图地址（图片集合中的第二张）
     */
    fun getBgUrl(): String = imageGroup?.let {
        // With only one image the background is empty, and a null entry at index 1 also gives an
        // empty string.
        if (it.size >= 2) {
            it[1]?.imgUrl
        } else {
            ""
        }
    } ?: ""

    /**
     * 获取封面图地址（图片集合中的第一张）
     */
    fun getCoverUrl(): String = imageGroup?.let {
        // A null or empty group, or a null first entry, returns an empty string.
        if (it.size >= 1) {
            it[0]?.imgUrl
        } else {
            ""
        }
    } ?: ""

    override fun getExecId() = id

    override fun getExecVipFeatures() = vipFeatures
}

/*
 * Theme record for lists and the detail screen, tagged BeanType.THEME when it is built. It
 * implements MultiItemEntity so one adapter can mix theme cells with ad slots. It exposes its
 * numeric id as a string, and vipFeatures, through the exec hooks of BaseBean.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * 主题：封面、作者、轮播预览图，以及它带的壁纸、应用图标和小部件。
 * 列表里被标记为广告位的条目按广告类型展示（1、2），其余为主题（0）。
 */
@Keep
class ThemeBean : BaseBean(), MultiItemEntity {
    var id: Int = 0
    var themeTitle: String? = ""
    var coverImg: String? = ""
    var usedCountStr: String? = ""
    var author: AuthorBean? = null
    /*解锁类型*/
    var vipFeatures: Int = 0
    var carousels: ArrayList<PreImgBean>? = null
    var apps: ArrayList<AppInfoBean>? = null
    var wps: ArrayList<ThemeWallpaperBean>? = null
    var widgets: ArrayList<WidgetBean>? = null

    init {
        beanType = BeanType.THEME
    }

    /**
     * Picks the row layout from the inherited coverAdType: a fixed banner gives 1, an N21 banner
     * gives 2, and any other value gives 0.
     */
    override val itemType: Int
        get() = when (coverAdType) {
            ListDataHelper.ListAdType.BANNER_FIXED_AD -> 1
            ListDataHelper.ListAdType.BANNER_N21_AD -> 2
            else -> 0
        }

    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}

/*
 * Groups wallpapers under one recommended home-page tag; itemType is fixed at construction and
 * selects the adapter layout.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @Description: 首页推荐的标签实体
 */

@Keep
class TagGroupBean(override val itemType: Int = 0) : MultiItemEntity {
    var list: ArrayList<WallPaperBean>? = null
    var id = 0
    var name: String? = ""
}

/*
 * Daily recommendation entry for a multi-type list: the constructor's type becomes itemType, and
 * the entry carries tag text, date parts and an optional wallpaper list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.util.ArrayList

import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class DayRecommendDetailsBean(
    var type: Int = 0
) : MultiItemEntity {

    var tagDes: String? = null
    var yyyyStr: String? = null
        /**
         * yyyyStr, mmStr and ddStr can be read outside the class, but only code inside it can
         * assign them.
         */
        private set
    var mmStr: String? = null
        private set
    var ddStr: String? = null
        private set
    var dayStr: String? = null
    var wallpaperList: ArrayList<WallPaperBean>? = null
    /**
     * Returns the type passed to the constructor, which a multi-item adapter uses as the view
     * type.
     */
    override val itemType: Int
        get() = type
}

/*
 * Holds one magic wallpaper entry for a multi-type list adapter. The constructor's type doubles as
 * the adapter's item type. The BaseBean overrides expose the numeric id as text, return the VIP
 * flag unchanged and return no author photo.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

/**
 * Description: 魔法壁纸  实体bean类
 */
@Keep
class MagicBean(var type: Int = 0) : BaseBean(), MultiItemEntity {

    /**
     * Reads type on every access, so reassigning type changes which layout the adapter picks for
     * this item.
     */
    override val itemType: Int
        get() = type

    var auhor: String? = null
    var downloadCount: Int = 0
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    var elementGroup: java.util.ArrayList<ElementBean> = arrayListOf()
    var id: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var size: Int = 0

    // 是否需要VIP
    var vipFeatures: Int = 0
        set

    // 是否需要VIP
    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    var wallpaperName: String? = null
    var userMake: Boolean = false
    override fun toString(): String {
        // Joins every field, make included, with each value preceded by a StringDecoder.decode
        // result; the text ends with a closing parenthesis.
        return "${StringDecoder.decode("")}${type}" +
                "${StringDecoder.decode("")}${auhor}" +
                "${StringDecoder.decode("")}${downloadCount}" +
                "${StringDecoder.decode("")}${elementGroup}" +
                "${StringDecoder.decode("")}${id}" +
                "${StringDecoder.decode("")}${likeCount}" +
                "${StringDecoder.decode("")}${previewImage}" +
                "${StringDecoder.decode("")}${sourceImage}" +
                "${StringDecoder.decode("")}${size}" +
                "${StringDecoder.decode("")}${vipFeatures}" +
                "${StringDecoder.decode("")}${wallpaperName}" +
                "${StringDecoder.decode("")}${userMake}" +
                "${StringDecoder.decode("")}${make})"
    }

    /**
     * Formats the Int id as decimal text; for example, id 42 gives "42".
     */
    override fun getExecId(): String {
        return "$id"
    }

    var make: Boolean = false

    /**
     * Always returns null, so no author photo comes from this bean.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }
}

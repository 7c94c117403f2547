/*
 * Serializable element record whose two fields are nullable and start as null.
 */
package com.dalritro.pipi.wallpaper.magic.element

import androidx.annotation.Keep

import java.io.Serializable

/** 魔法壁纸的一种表情元素：素材编号和素材图 */
@Keep
class ElementBean : Serializable {
    var materialNo: String? = null
    var imgUrl: String? = null
}

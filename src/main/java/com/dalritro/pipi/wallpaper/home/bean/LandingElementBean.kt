/*
 * Plain serializable data with mutable fields that default to zero or null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

/** 降落壁纸元素组里的一种元素：素材编号、素材图和落下的个数 */
@Keep
class LandingElementBean : Serializable {
    var materialNo: Int = 0
    var imgUrl: String? = null
    var count: Int = 0
}

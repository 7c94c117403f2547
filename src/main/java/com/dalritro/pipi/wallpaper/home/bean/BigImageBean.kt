/*
 * Serializable holder for one large image: two URL fields, width and height kept as strings, and a
 * position index.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class BigImageBean : Serializable {
    var img_url: String? = ""

    /**大图图片路径*/
    var imgUrl: String = ""
    var width: String? = ""
    var height: String? = ""
    var index = 0
}

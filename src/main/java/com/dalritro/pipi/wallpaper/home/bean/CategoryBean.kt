/*
 * Serializable category record: a name, an icon string, an id with a parent id, a wallpaper type
 * and a code, plus UI flags for default display and tab position. @Keep keeps the class and its
 * property names when code shrinking runs.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.StringDecoder

@Keep
class CategoryBean : Serializable {
    var name: String? = ""
    var beforeIcon: String? = ""
    var id: Int = 0
    var parentId: Int = 0
    var wallpaperType: Int = 0
    var code: String? = ""

    var defaultShow: Boolean = false
    var tabPos: Int = 0

    override fun toString(): String {
        // Builds the text by putting a StringDecoder.decode result before each of eight field
        // values and closing with ")"; null strings appear as "null".
        return StringDecoder.decode("") + name +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + parentId +
                StringDecoder.decode("") + wallpaperType +
                StringDecoder.decode("") + defaultShow +
                StringDecoder.decode("") + beforeIcon +
                StringDecoder.decode("") + code +
                StringDecoder.decode("") + tabPos + ")"
    }

}

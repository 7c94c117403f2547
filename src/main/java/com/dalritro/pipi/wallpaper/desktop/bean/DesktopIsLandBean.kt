/*
 * Mutable holder for a position (x, y), an integer width and height, and a scale, marked Keep so
 * code shrinking leaves it intact.
 */
package com.dalritro.pipi.wallpaper.desktop.bean

import androidx.annotation.Keep
import unnamed.StringUtils2

@Keep
data class DesktopIsLandBean(
    var x: Float,
    var y: Float,

    /**
     * 宽度
     */
    var width: Int,

    //高度
    var height: Int,

    var scale: Float
) {
    override fun toString(): String {
        // Replaces the generated data-class toString: each field follows a decoded label, and a
        // closing parenthesis ends the text.
        return StringBuilder().append(StringUtils2.decode("")).append(x).append(StringUtils2.decode("")).append(y).append(StringUtils2.decode("")).append(width).append(StringUtils2.decode("")).append(height).append(StringUtils2.decode("")).append(scale).append(")").toString()
    }
}

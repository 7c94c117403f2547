/*
 * A data class holds an icon column count, default 4, with its bounds: 2 minimum, 8 maximum.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class IconColumnNumBean(
    var curNum: Int = 4,
    var min: Int = 2,
    var max: Int = 8
) {
    /**
     * Each decoded piece is followed by a field value, with a closing parenthesis at the end.
     */
    override fun toString(): String =
        StringDecoder.decode("") + curNum + StringDecoder.decode("") + min + StringDecoder.decode("") + max + ")"
}

/*
 * Holds a result string and a device identifier; toString joins decoded labels, both values and a
 * closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class ResultBean(
    var result: String = "",
    var deviceId: String = ""
) {
    override fun toString(): String {
        return StringDecoder.decode("") +
                result +
                StringDecoder.decode("") +
                deviceId +
                ')'
    }
}

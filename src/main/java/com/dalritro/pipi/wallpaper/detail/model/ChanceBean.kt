/*
 * Holds residueNum, sum and vip with defaults of 1, 1 and 0, and toString interleaves them with
 * decoded strings.
 */
package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class ChanceBean {
    var residueNum = 1
    var sum = 1
    var vip = 0
    override fun toString(): String {
        return "${StringDecoder.decode("")}${residueNum}${StringDecoder.decode("")}${sum}${StringDecoder.decode("")}${vip})"
    }
}

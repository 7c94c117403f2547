/*
 * FreeVipContent is a kept data holder for a title, gift text and a list of rule lines. Its
 * toString joins decoded labels with each field and ends with ")".
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
class FreeVipContent {
    var title: String = ""
    var giftDoc: String = ""
    /**
     * When null, the list prints as "null" in toString.
     */
    var rulesDoc: List<String>? = null
    override fun toString(): String {
        return StringDecoder.decode("") + title +
                StringDecoder.decode("") + giftDoc +
                StringDecoder.decode("") + rulesDoc + ")"
    }
}

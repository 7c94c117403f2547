/*
 * NewPeopleVipBean is a kept holder for the free-VIP popup flag, status and completion text, plus
 * the nested content and user info. Both nested objects may be null.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
class NewPeopleVipBean {
    /**
     * Int fields default to 0 until they are set.
     */
    var pop: Int = 0
    var freeVipStatus: Int = 0
    var freeVipCompleteDoc: String = ""
    /**
     * In toString, a null nested object prints as "null"; otherwise its own toString output is
     * inserted.
     */
    var freeVipContent: FreeVipContent? = null
    var userFreeVipInfo: UserFreeVipInfo? = null

    override fun toString(): String {
        return StringDecoder.decode("") + pop +
                StringDecoder.decode("") + freeVipStatus +
                StringDecoder.decode("") + freeVipCompleteDoc +
                StringDecoder.decode("") + freeVipContent +
                StringDecoder.decode("") + userFreeVipInfo + ")"
    }
}

/*
 * Holds one banner entry's user name and head image URL; both are nullable and start empty.
 */
package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
class OpenVipBannerItemBean {
    var userName: String? = ""
    var userHeadUrl: String? = ""

    override fun toString(): String {
        return StringDecoder.decode("") + userName + StringDecoder.decode("") + userHeadUrl + ")"
    }


}

package com.dalritro.pipi.wallpaper.base.enum_class

import unnamed.StringDecoder

/** Pay channel; [code] is the channel code the products' payChannel and the pay SDK use. */
enum class PayType(val code: Int, val des: String) {
    ALI(1, StringDecoder.decode("")),
    WX(2, StringDecoder.decode(""))
}

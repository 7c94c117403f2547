package com.dalritro.pipi.wallpaper.base.enum_class

/** Pay channel; [code] is the channel code the products' payChannel and the pay SDK use. */
enum class PayType(val code: Int, val des: String) {
    ALI(1, "Alipay"),
    WX(2, "WeChat Pay")
}

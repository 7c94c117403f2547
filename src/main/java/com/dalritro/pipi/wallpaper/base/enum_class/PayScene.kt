package com.dalritro.pipi.wallpaper.base.enum_class

import unnamed.StringDecoder

/**
 * 支付发生的场景，info 用于埋点
 */
enum class PayScene(val info: String) {
    PAY_VIEW(StringDecoder.decode("")),
    PAY_DIALOG(StringDecoder.decode("")),
    SINGLE_PAY(StringDecoder.decode("")),
    PAY_FAILED_DETAIN_DIALOG(StringDecoder.decode(""))
}

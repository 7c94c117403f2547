package com.dalritro.pipi.wallpaper.base.enum_class

import unnamed.StringDecoder

/** Where a payment was started; [info] goes into the pay events. */
enum class PayScene(val info: String) {
    PAY_VIEW(StringDecoder.decode("")),
    PAY_DIALOG(StringDecoder.decode("")),
    SINGLE_PAY(StringDecoder.decode("")),
    PAY_FAILED_DETAIN_DIALOG(StringDecoder.decode(""))
}

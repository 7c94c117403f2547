package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

/** The server's answer to an Alipay order check (Gson): whether the order is paid. */
@Keep
class CheckOrderBean {
    var checkStatus: Boolean = false
}

package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

/** The VIP page's banner data: the users shown in the carousel. */
@Keep
class OpenVipBannerItemBeanGroup {
    var lamps: ArrayList<OpenVipBannerItemBean>? = null
}

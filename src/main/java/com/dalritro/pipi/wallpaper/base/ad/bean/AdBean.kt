package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/** The server's ad switch: 1 shows ads, 0 turns them off. */
@Keep
class AdBean {
    var adOpenState = 1
}

package com.dalritro.pipi.wallpaper.bean

import androidx.annotation.Keep

/** The app's social links as the server sends them: Douyin and Kuaishou accounts, QQ group and customer-service keys. */
@Keep
class MediaLinkInfo {
    var douYinUserId: String? = null
    var kuaiShouUserId: String? = null
    var qqGroupKey: String? = null
    var customerKey: String? = null
}

/*
 * Home red-packet record; nonReceive starts false and redEnvelope null until the bean is filled.
 */
package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/** 首页红包：是否还未领取，以及红包内容 */
@Keep
class HomeRedPackageBean {
    var nonReceive: Boolean = false
    var redEnvelope: RedPackage? = null
}

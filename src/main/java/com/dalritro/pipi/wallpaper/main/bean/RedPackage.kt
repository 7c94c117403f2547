/*
 * Red-packet record whose amount and description default to empty strings, not null.
 */
package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/** 红包：金额和说明 */
@Keep
class RedPackage {
    var amount: String? = ""
    var redPackageDes: String? = ""
}

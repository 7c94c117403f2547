/*
 * Holds a single day count, which has no default value.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep

@Keep
data class KyVipBean(
    var day:Int
)

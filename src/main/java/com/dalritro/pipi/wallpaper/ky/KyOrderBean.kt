/*
 * Holds a single order status, defaulting to 0 when absent.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep

@Keep
data class KyOrderBean(
    var orderStatus: Int = 0
)

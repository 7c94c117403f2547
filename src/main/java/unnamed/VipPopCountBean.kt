package unnamed

import androidx.annotation.Keep

/** How many times the VIP offer may still pop up today (kept as JSON in SPUtils by OpenVipDialog). */
@Keep
data class VipPopCountBean(var count: Int, var date: String, var isNewUser: Boolean)

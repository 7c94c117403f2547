/*
 * Serializable product record filled field by field: display texts, price strings, sign and trial
 * settings, discounts, and the pay channels the product accepts.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A VIP product as the server's product lists give it (Gson). */
@Keep
class VipProductBean : Serializable {
    var showGoodsId: String? = null
    var showGoodsName: String? = null
    var showAmount: String? = null
    var originAmount: String? = null
    var originAmountDoc: String? = null
    var showDayAmountStr: String? = null
    var showDoc: String? = null
    var goodsExtDoc: String? = null
    var commodityProperty: String? = null
    var commodityAttention: String? = null
    var signType: Int = 0
    var freeDay: Int = 0
    var freeDayType: Int = 0
    var type: Int = 0
    var pay4Second: Boolean = false
    var discountAmount: DiscountBean? = null
    var discountList: ArrayList<DiscountBean>? = null
    /**
     * Read by PayTypeViewHelper.bindProduct. When this is null or empty, every pay type shows;
     * otherwise only the types whose code is listed here show.
     */
    var payChannel: ArrayList<PayChannelBean>? = null

    fun isPay4Second(): Boolean = pay4Second

    @Keep
    class DiscountBean : Serializable {
        var discountId: Long = 0
        var actualGoodsId: String? = null
        var amount: String? = null
    }

    @Keep
    class PayChannelBean : Serializable {
        var channelCode: Int = 0
    }
}

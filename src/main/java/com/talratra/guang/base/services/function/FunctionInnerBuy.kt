package com.talratra.guang.base.services.function

import android.app.Activity
import unnamed.ErrorCallback
import unnamed.SuccessCallback

/** The framework's in-app purchase service (SdkCore.getInnerBuyManager()). */
interface FunctionInnerBuy {

    /** Creates the order and pays it with the given pay channel (1 Alipay, 2 WeChat). */
    fun startPurchase(
        activity: Activity, payType: Int, request: PayParams,
        successCallback: SuccessCallback<PayResult>, errorCallback: ErrorCallback
    )

    /** Pays in the current activity with the default channel. */
    fun purchase(request: PayParams, successCallback: SuccessCallback<PayResult>, errorCallback: ErrorCallback)

    /** Signs an auto-renewal agreement for the product. */
    fun submitOrder(request: PayParams, successCallback: SuccessCallback<PayResult>, errorCallback: ErrorCallback)

    /** What is bought. */
    class PayParams {
        var goodsId: String? = null
        var goodsName: String? = null
        var type: Int = 0
        var extra: String? = null
    }

    /** A paid (or signed) order. */
    class PayResult {
        var orderId: String = ""
    }
}

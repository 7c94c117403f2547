package com.talratra.guang.base.services.function

import android.app.Activity
import org.json.JSONArray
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

    /** The signed-in user the orders are made for. */
    var userId: String?

    /** The product categories on sale. */
    fun loadConfig(successCallback: SuccessCallback<JSONArray>, errorCallback: ErrorCallback)

    /** The products of one category (null: the default list). */
    fun loadItemList(categoryId: String?, successCallback: SuccessCallback<JSONArray>, errorCallback: ErrorCallback)

    /** The products of the default list. */
    fun loadDefaultList(successCallback: SuccessCallback<JSONArray>, errorCallback: ErrorCallback)

    /** The server's state of the order [payNo]. */
    fun queryOrderStatus(payNo: String?, successCallback: SuccessCallback<OrderStatus>, errorCallback: ErrorCallback)

    /** Checks a redeem code (kept once the server accepts it). */
    fun verifyCode(code: String?, successCallback: SuccessCallback<String>, errorCallback: ErrorCallback)

    /** The purchase config version and accepted code of this device (0 and blank when it has none). */
    fun loadVersionInfo(successCallback: SuccessCallback<VersionInfo>)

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

    /** An order's state as the server gives it. */
    class OrderStatus

    /** The purchase config version and the accepted redeem code. */
    class VersionInfo {
        var version: Long = 0
        var code: String = ""
    }
}

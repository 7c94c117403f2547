/*
 * Handles the reply to an order check for a VIP product. onFailure, or a parsed bean that reports
 * no success, sends onError(0) to the optional callback. On success it shows either the second-pay
 * dialog or the success dialog, depending on the product, and each dialog's lambda later reports
 * onSuccess(0). It then refreshes device info, clears PayManager's buy callback and turns paying
 * off. A null body, or a field that parses to null, ends the call with no callback at all.
 */
package com.dalritro.pipi.wallpaper.base

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AppUserManager
import unnamed.PayArg
import unnamed.ResultCallback2
import unnamed.StringDecoder

class CheckOrder4AliCallback(
    private val productBean: VipProductBean,
    private val payArgRef: Ref.ObjectRef<PayArg>,
    private val callback: ResultCallback2<Int, Int>?
) : ApiCallbacks.JsonCallback {

    override fun onFailure(data: JSONObject?) {
        callback?.onError(0)
    }

    override fun onSuccess(data: JSONObject?) {
        if (data == null) {
            return
        }
        val checkOrderBean = GsonUtils.fromJson(
                data.optString(StringDecoder.decode("SVZBWA==")),
                CheckOrderBean::class.java
            )
        if (checkOrderBean == null) {
            return
        }
        if (checkOrderBean.checkStatus) {
            if (productBean.isPay4Second()) {
                // payArgRef is read only here, so it must hold the PayArg by the time the check
                // succeeds.
                PayManager.showPayCallback(payArgRef.element, paySecondCallback(callback))
            } else {
                PayManager.showPaySuccessDialog(payArgRef.element, payDefaultCallback(callback))
            }
            AppUserManager.requestDeviceInfo()
            val pay = PayManager
            pay.setBuyCallback(null)
            pay.setPayEnabled(false)
        } else {
            callback?.onError(0)
        }
    }

    /** After the success dialog of a product that renews: the purchase is reported done. */
    private fun paySecondCallback(callback: ResultCallback2<Int, Int>?): () -> Unit = { callback?.onSuccess(0) }

    /** After the success dialog of any other product: the purchase is reported done. */
    private fun payDefaultCallback(callback: ResultCallback2<Int, Int>?): () -> Unit = { callback?.onSuccess(0) }
}

/*
 * Centered popup shown after a successful payment for an auto-renewing product. initView writes
 * the free-day text when there is a trial and wires the confirm and close buttons; each button
 * tracks an event and then dismisses the popup. reportShow tracks the display with the product's
 * goods name. Views are looked up through findCachedView, cached by id in viewCache.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.PayArg
import unnamed.PaySuccessful4AutoRenewalCallback
import unnamed.SensorsTracker
import unnamed.StringDecoder

class PaySuccessful4AutoRenewalDialog(
    var payArg: PayArg,
    var callback: PaySuccessful4AutoRenewalCallback
) :
    BaseCenterPopupView(payArg.activity) {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun initView() {
        super.initView()
        val freeDay = payArg.product.freeDay
        // Only set for a positive freeDay; otherwise tvInfo keeps whatever text the layout gives
        // it.
        if (freeDay > 0) (findCachedView(R.id.tvInfo) as TextView).text = "${StringDecoder.decode("")}$freeDay${StringDecoder.decode("")}"
        (findCachedView(R.id.tvSure) as TextView).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismissPopup()
        }

        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismissPopup()
        }
    }

    override fun reportShow() {
        super.reportShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), payArg.product.showGoodsName ?: "")
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // close() runs on every dismissal, whichever button was used or if neither was.
        callback.close()
    }

    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    override fun getImplLayoutId() = R.layout.dialog_pay_successful_for_auto_renewal

    // Looks up a view by id once and keeps it for later calls
    private fun View.findCachedView(resId: Int): View? {
        // A missing view returns null without being cached, so a later lookup for that id is
        // retried.
        return viewCache.getOrPut(resId) { findViewById<View>(resId) ?: return null }
    }
}

/*
 * Bottom popup that offers the product again after a failed payment, showing its price, free-day
 * text and a 180-second countdown. initView fills the price and info texts, then starts a Timer
 * that ticks once a second and updates the countdown label, then wires the close and open buttons.
 * The field state records whether open was tapped. onDismiss stops the timer and calls close()
 * only when state is still 0, so the callback gets onOpen or close depending on how the popup
 * ended. Every view lookup goes through findCachedView, which memoizes views by id in viewCache.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import java.util.Timer
import java.util.TimerTask
import unnamed.PayArg
import unnamed.PayFailedDetainDialogCallback
import unnamed.SensorsTracker
import unnamed.StringDecoder

class PayFailedDetainDialog(
    var payArg: PayArg,
    var payFailedDetainDialogCallback: PayFailedDetainDialogCallback
) :
    BaseBottomPopupView(payArg.activity) {

    //0：取消  1：开通
    var state = 0

    /**
     * Backs findCachedView; it only ever stores non-null views, because a missing id returns
     * before anything is stored.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun initView() {
        super.initView()
        startCountdown()
        setClickListeners()
    }

    private fun setClickListeners() {
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismissPopup()
        }

        (findCachedView(R.id.tvOpen) as LottieAnimationView).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), payArg.product.showGoodsName ?: "")
            )

            // Tracking runs before this check, but a second tap on tvOpen within 1000 ms returns
            // here, so onOpen is not fired twice.
            if (!DebouncingUtils.isValid(findCachedView(R.id.tvOpen) as LottieAnimationView, 1000L)) return@setOnClickListener
            payFailedDetainDialogCallback.onOpen()
            // Must be set before dismissPopup so that onDismiss sees 1 and skips close().
            state = 1
            dismissPopup()
        }
    }

    var timer = Timer()
    /**
     * Remaining seconds; each timer tick decrements it before formatting.
     */
    var count = 180

    private fun startCountdown() {
        (findCachedView(R.id.tvPrice) as TextView).text = payArg.product.showAmount
        (findCachedView(R.id.tvInfo) as TextView).text = "${payArg.product.freeDay}${StringDecoder.decode("")}"
        // Delay 0 and period 1000 ms, so the first tick runs at once and moves count from 180 to
        // 179; after 180 ticks count reaches 0.
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    count--
                    if (count <= 0) {
                        // Stops further ticks once the countdown ends; the label is hidden instead
                        // of showing zero.
                        timer.cancel()
                        (findCachedView(R.id.tvCountInfo) as TextView).visibility = View.GONE
                        return
                    }
                    (findCachedView(R.id.tvCountInfo) as TextView).visibility = View.VISIBLE
                    val countText = "${StringDecoder.decode("")}${formatTime(count)}"
                    // TimerTask runs on the Timer's background thread, so the text update is
                    // posted to the main thread.
                    runOnMainThread { (findCachedView(R.id.tvCountInfo) as TextView).text = countText }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0, 1000)
    }

    /**
     * Splits seconds into whole minutes and the remainder, giving each part a decoded prefix when
     * it is under 10; for example, 125 gives min 2 and sec 5, and both get the prefix.
     */
    private fun formatTime(seconds: Int): String {
        val min = seconds / 60
        val minText = if (min < 10) "${StringDecoder.decode("")}$min" else min.toString()
        val sec = seconds % 60
        return minText + ":" + (if (sec < 10) "${StringDecoder.decode("")}$sec" else sec.toString())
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
        // Cancels the countdown so the timer stops ticking after the popup is gone.
        timer.cancel()
        if (state == 0) {
            payFailedDetainDialogCallback.close()
        }
    }

    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    override fun getImplLayoutId() = R.layout.dialog_pay_failed_detain

    // Looks up a view by id once and keeps it for later calls
    private fun View.findCachedView(resId: Int): View? {
        // The non-local return leaves a missing view uncached, so a later call with that id tries
        // findViewById again.
        return viewCache.getOrPut(resId) { findViewById<View>(resId) ?: return null }
    }
}

/*
 * Shows a bottom sheet with the subscription rules for the product in payContext, filling the rule
 * text with today's date and the date the free period ends. The agree button stays disabled while
 * a one-second countdown loop runs; onCreate starts that loop and onDismiss stops it. Closing
 * passes 0 and agreeing passes 1 to resultCallback, and each then dismisses the sheet. Showing,
 * closing and agreeing each send tracking events.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.AppHelper2
import unnamed.EventReporter
import unnamed.PayArg
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

class SubscriptionRuleDialog(
    private val payContext: PayArg,
    private val resultCallback: ValueCallback<Int>
) : BottomPopupView(payContext.activity) {

    /**
     * Seconds the agree button stays locked. Falls back to 3 when no ad config is available.
     */
    private var countdown = AdManager.getAdConfig()?.alipayRemainTime ?: 3

    /**
     * Each tick goes back through updateAgreeButton, which both shows the new value and schedules
     * the next tick, so the loop keeps going until the count reaches zero.
     */
    private val countdownTask = Runnable {
        countdown -= 1
        updateAgreeButton()
    }

    private fun updateAgreeButton() {
        // Starting from 3, the button shows 3, then 2, then 1, and is enabled on the fourth call,
        // about three seconds later. A starting value of zero or below enables it at once.
        if (countdown > 0) {
            findViewById<TextView>(R.id.tvAgree).text = StringDecoder.decode("") + countdown + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvAgree).postDelayed(countdownTask, 1000)
            findViewById<TextView>(R.id.tvAgree).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tvAgree).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvAgree).isEnabled = true
        }
    }

    private fun bindContent() {
        // One formatter is shared by both dates, so the start and end strings have the same
        // format.
        val sdf = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
        val calendar = Calendar.getInstance()
        val todayStr = TimeUtils.date2String(calendar.time, sdf)
        // freeDayType: 2 = hours, 3 = minutes, otherwise days
        val calendarField = when (payContext.product.freeDayType) {
            2 -> Calendar.HOUR_OF_DAY
            3 -> Calendar.MINUTE
            else -> Calendar.DATE
        }
        // Moves the same calendar forward from now. For example, freeDayType 2 with freeDay 24
        // gives a time 24 hours after todayStr.
        calendar.add(calendarField, payContext.product.freeDay)
        val nextDayStr = TimeUtils.date2String(calendar.time, sdf)

        var text = payContext.product.commodityAttention ?: ""
        // The attention text is used as a format pattern, with the start date as the first
        // argument and the end date as the second. A null or empty text skips formatting and
        // leaves the rule view blank.
        if (text.isNotEmpty()) {
            text = String.format(text,  todayStr, nextDayStr)
        }
        findViewById<TextView>(R.id.tvRule).text = text

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            SensorsTracker.track2(
                payContext.eventHelper?.eventName ?: "",
                SensorsTracker.buildEvent(
                    payContext.eventHelper?.activityType ?: "",
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    payContext.product.showGoodsName ?: ""
                )
            )
            // 0 tells the caller the user closed the sheet without agreeing.
            resultCallback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            EventReporter.reportEvent(
                AppHelper2.getEssentialData(),
                payContext.product.showGoodsId,
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            SensorsTracker.track2(
                payContext.eventHelper?.eventName ?: "",
                SensorsTracker.buildEvent(
                    payContext.eventHelper?.activityType ?: "",
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    payContext.product.showGoodsName ?: ""
                )
            )
            // 1 tells the caller the user accepted the rules.
            resultCallback.call(1)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        bindContent()
        updateAgreeButton()
    }

    override fun onShow() {
        super.onShow()
        EventReporter.reportEvent(
            AppHelper2.getEssentialData(),
            payContext.product.showGoodsId,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        SensorsTracker.track2(
            payContext.eventHelper?.eventName ?: "",
            SensorsTracker.buildEvent(
                payContext.eventHelper?.activityType ?: "",
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                payContext.product.showGoodsName ?: ""
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels any pending tick, so the countdown stops updating the button once the sheet is
        // gone.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownTask)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_subscription_rule
    }
}

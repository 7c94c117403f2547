/*
 * A full-screen popup that reports a show event as soon as it is created, then waits for one of
 * two image buttons. The exchange button reports a click, starts the exchange flow through
 * ExchangeHelper with the application context and closes the popup. The close button reports a
 * click and only closes it. Both clicks go through trackClick, which puts the button's decoded
 * label third in the event payload.
 */
package com.dalritro.pipi.wallpaper.mission.integral

import android.app.Activity
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.ExchangeHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

class MoveIntegralDialog(var mContext: Activity) : BaseFullScreenPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.dialog_move_integral

    override fun onCreate() {
        super.onCreate()
        trackShow()
        bindClickListeners()
    }

    private fun trackShow() {
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ))
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.exchange).setOnClickListener {
            trackClick(StringDecoder.decode(""))
            ExchangeHelper.startExchange(mContext.applicationContext)
            // The popup closes only after the exchange flow has been started.
            dismiss()
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            trackClick(StringDecoder.decode(""))
            dismiss()
        }
    }

    private fun trackClick(isExchange: String) {
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            isExchange,
            StringDecoder.decode("")
        ))
    }
}

/*
 * Shows a centered VIP offer popup with the product's current and original price, a pulsing open
 * button and a 30-minute countdown. The close button reports an event, calls closeCallback and
 * dismisses. The open button reports an event, dismisses, then passes the product to openCallback.
 * onCreate starts a Timer whose task runs every second on the main thread, showing and
 * decrementing startTimeLong, and onDismiss cancels that timer.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.widget.TimerTextView
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import java.util.Timer
import java.util.TimerTask
import unnamed.SensorsTracker
import unnamed.StringDecoder

class RetainVipDialog(
    var mContext: Context,
    var vipProductBean: VipProductBean,
    var closeCallback: () -> Unit,
    var openCallback: (bean: VipProductBean) -> Unit
) : BaseCenterPopupView(mContext) {

    /**
     * Created lazily, on first use in startTime, and cancelled in onDismiss.
     */
    private val timer by lazy { Timer() }

    // Remaining countdown in milliseconds (30 minutes)
    var startTimeLong = 30 * 60 * 1000L

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip_layout
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvPrice).text = vipProductBean.showAmount
        // The original amount is shown after the text returned by StringDecoder.decode.
        findViewById<TextView>(R.id.tvOriginPrice).text = "${StringDecoder.decode("")}${vipProductBean.originAmount}"

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            closeCallback()
            dismiss()
        }
        findViewById<BoomTextView>(R.id.imgOpen).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The popup is dismissed before openCallback receives the bean.
            dismiss()
            openCallback(vipProductBean)
        }
        findViewById<BoomTextView>(R.id.imgOpen).startPulseAnimation()
        startTime()
    }

    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    // Ticks once per second on the main thread; hides the timer once the countdown runs out
    private fun startTime() {
        // A delay of 0 makes the first tick show the full 1,800,000 at once; later ticks come
        // every 1000 ms.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so the view update and the
                // startTimeLong change are posted to the main thread.
                runOnMainThread {
                    if (startTimeLong > 0) {
                        findViewById<TimerTextView>(R.id.ttvTimer).setTime(startTimeLong)
                        startTimeLong -= 1000
                    } else {
                        // Once the countdown reaches 0, the timer keeps firing and re-applies GONE
                        // until onDismiss cancels it.
                        findViewById<TimerTextView>(R.id.ttvTimer).visibility = GONE
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onDismiss() {
        super.onDismiss()
        timer.cancel()
    }

}

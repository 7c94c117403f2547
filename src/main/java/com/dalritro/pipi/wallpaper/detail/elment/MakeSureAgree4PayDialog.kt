/*
 * Shows a pay-agreement popup whose agree button is locked behind a countdown. updateCountdownText
 * shows the remaining seconds and reposts countdownRunnable on the agree view, the runnable
 * decrements the count and calls it again, and onDismiss removes any pending post. Cancel and
 * agree each log an analytics event and dismiss. The two other links open web pages whose
 * addresses include the user's login type or theme name.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager

import unnamed.AppUserManager
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WebLauncher

class MakeSureAgree4PayDialog(context: Context, var callback: (statu: Int) -> Unit) :
    BaseCenterPopupView(context) {


    /**
     * Seconds before agree is enabled, read from the ad config and falling back to 3 when the
     * config or its field is null. A value of 0 or below enables agree at once.
     */
    private var remainTime: Int =
        AdManager.getAdConfig()?.alipayRemainTime ?: 3
    /**
     * Each tick lowers the count before redrawing, so with 3 the label shows 3, 2, 1 and agree
     * becomes enabled about three seconds after onCreate.
     */
    private val countdownRunnable = Runnable { remainTime-- ; updateCountdownText() }

    /**
     * 绑定按钮点击
     */
    private fun bindClickListeners() {
        // 取消
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }

        // 同意
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Dismisses first, then passes 1 to the caller; cancel never calls the callback.
            dismiss()
            callback(1)
        }

        // 会员
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            val source = StringDecoder.decode("")
            WebLauncher.launch(
                context,
                StringDecoder.decode("") +
                    AppUserManager.getLoginTypeName() +
                    StringDecoder.decode("") +
                    source +
                    StringDecoder.decode("")
            )
        }

        // 续费
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            val source = StringDecoder.decode("")
            WebLauncher.launch(
                context,
                StringDecoder.decode("") +
                    AppUserManager.getThemeName() +
                    StringDecoder.decode("") +
                    source +
                    StringDecoder.decode("")
            )
        }
    }

    /**
     * 更新倒计时文字
     */
    @SuppressLint("SetTextI18n")
    private fun updateCountdownText() {
        if (remainTime > 0) {
            findViewById<TextView>(R.id.tvAgree).text = StringDecoder.decode("") + remainTime + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvAgree).postDelayed(countdownRunnable, 1000)
            // Set on every tick so the user cannot agree until the count reaches zero.
            findViewById<TextView>(R.id.tvAgree).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tvAgree).text = StringDecoder.decode("")
            findViewById<TextView>(R.id.tvAgree).isEnabled = true
        }
    }

    private fun startCountdown() = updateCountdownText()

    override fun onCreate() {
        super.onCreate()
        // The countdown starts when the content is created, not when the popup is shown.
        startCountdown()
        bindClickListeners()
    }

    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removes a pending tick so the runnable stops once the popup is gone.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownRunnable)
    }

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_agree_for_pay_dialog
}

/*
 * Shows a bottom sheet that asks the user to accept auto-renewal during payment, with a web page
 * loaded into its web view. onCreate wires the views once the layout exists. The close icon and
 * the agree button each send a tracking event, report a code to the callback and dismiss the
 * sheet. onShow reports an exposure to both EventReporter and SensorsTracker each time the sheet
 * appears.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SmartWebView
import unnamed.AppHelper2
import unnamed.AppUserManager
import unnamed.EventReporter
import unnamed.PayArg
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * 类描述：代理续费弹窗
 */
class AutoRenewalProxyDialog(
    private val payArg: PayArg,
    private val callback: ValueCallback<Int>
) : BottomPopupView(payArg.activity) {

    /**
     * 加载布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_auto_renewal_proxy
    }

    /**
     * 初始化视图
     * 1. 获取WebView并加载指定URL
     * 2. 设置关闭图标点击事件
     * 3. 设置同意按钮点击事件
     */
    private fun initViews() {
        (findViewById<SmartWebView>(R.id.webView)).loadUrl(AppUserManager.getThemeName())

        (findViewById<ImageView>(R.id.ivClose)).setOnClickListener {
            // When eventHelper is null, the event name and activity type fall back to blank, so
            // the event is still sent rather than skipped.
            SensorsTracker.track2(
                payArg.eventHelper?.eventName ?: "",
                SensorsTracker.buildEvent(
                    payArg.eventHelper?.activityType ?: "",
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    payArg.product.showGoodsName ?: ""
                )
            )
            // The close icon reports 0 and the agree button reports 1, so the caller can tell the
            // two exits apart; dismiss follows so the choice is delivered first.
            callback.call(0)
            dismiss()
        }
        (findViewById<TextView>(R.id.btnAgree)).setOnClickListener {
            SensorsTracker.track2(
                payArg.eventHelper?.eventName ?: "",
                SensorsTracker.buildEvent(
                    payArg.eventHelper?.activityType ?: "",
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    payArg.product.showGoodsName ?: ""
                )
            )
            callback.call(1)
            dismiss()
        }
    }

    /**
     * 创建完成后调用
     */
    override fun onCreate() {
        super.onCreate()
         // Runs after super.onCreate so the views that initViews looks up by id are already
         // inflated.
         initViews()
    }

    /**
     * 显示完成后调用
     * 上报事件：弹窗展示
     */
    override fun onShow() {
        super.onShow()
        // Runs on every show, so reopening the same sheet reports a new exposure each time.
        EventReporter.reportEvent(
            AppHelper2.getEssentialData(),
            payArg.product.showGoodsId,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        SensorsTracker.track2(
            payArg.eventHelper?.eventName ?: "",
            SensorsTracker.buildEvent(
                payArg.eventHelper?.activityType ?: "",
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                payArg.product.showGoodsName ?: ""
            )
        )
    }
}

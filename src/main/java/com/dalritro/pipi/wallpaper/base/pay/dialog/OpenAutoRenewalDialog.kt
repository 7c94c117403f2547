/*
 * Shows a centered popup that offers to turn on auto-renewal, with a free-day reward taken from
 * payArg.product.freeDay. onCreate first fills the texts and then wires the buttons. The close
 * icon only tracks and dismisses, without telling the callback. The open button tracks every tap,
 * but calls callback.onOpen and dismisses only when the tap passes a one-second debounce. onShow
 * tracks an exposure each time the popup appears.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.OpenCallback
import unnamed.PayArg
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 类描述：自动续费开通弹窗
 */
class OpenAutoRenewalDialog(

    var payArg: PayArg,

    var callback: OpenCallback
) : BaseCenterPopupView(payArg.activity) {

    /**
     * 获取布局资源ID
     * @return 弹窗布局的资源ID
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_auto_renwal
    }

    /**
     * 获取最大宽度（屏幕宽度）
     * @return 弹窗的最大宽度
     */
    override fun getMaxWidth(): Int {
        // Sets the upper bound to the full screen width, so the popup is never wider than the
        // screen.
        return ScreenUtils.getScreenWidth()
    }

    private fun initClickListeners() {
        (findViewById<ImageView>(R.id.imgClose)).setOnClickListener {
            // Closing never calls the callback, so the caller gets no signal when the offer is
            // dismissed this way.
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

        (findViewById<TextView>(R.id.tvOpen)).setOnClickListener {
            // Tracking runs before the debounce check, so rapid repeated taps are each tracked
            // even when they are ignored.
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    payArg.product.showGoodsName ?: ""
                )
            )
            // isValid passes only if this view has not passed within the last 1000 ms; taps at 0
            // ms and 400 ms open once.
            if (DebouncingUtils.isValid(it, 1000)) {
                callback.onOpen()
                dismiss()
            }
        }
    }

    private fun bindData() {
        val productBean: VipProductBean? = payArg.product
        // The vip info text is set only when freeDay is above zero; with 0 the layout's own text
        // stays.
        productBean?.let { bean ->
            if (bean.freeDay > 0) {
                (findViewById<TextView>(R.id.tvVipInfo)).text =
                    bean.freeDay.toString() + StringDecoder.decode("")
            }
        }
        // The same free-day count feeds both the styled info line and the plus badge below.
        val freeNum = payArg.product.freeDay

        // Each setForegroundColor colors the segment appended just before it, and create writes
        // the built text into the view.
        SpanUtils.with(findViewById<TextView>(R.id.tvInfo))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append("$freeNum" + StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()

        // With freeDay 7 this gives "+7".
        val sbFree = StringBuilder()
        sbFree.append("+").append(freeNum).append("")
        (findViewById<TextView>(R.id.tvFreeNum)).text = sbFree.toString()
    }

    /** 弹窗创建时回调 */
    override fun onCreate() {
        super.onCreate()
        // bindData runs before initClickListeners, and both depend on the layout that
        // super.onCreate inflated.
        bindData()
        initClickListeners()
    }

    /** 对话框显示时回调 */
    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                payArg.product.showGoodsName ?: ""
            )
        )
    }
}

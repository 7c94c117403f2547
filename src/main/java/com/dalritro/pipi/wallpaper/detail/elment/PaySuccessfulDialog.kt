/*
 * Shows a centered popup after a payment succeeds. It reports analytics through SensorsTracker
 * when the popup appears and on each tap. eventName and activityType are fixed in init from the
 * EventHelper, and all three reports reuse them, adding fields read null-safely from
 * vipProductBean and eventHelper. Unlike PayFailedDialog, the show event also carries the pay
 * scene info, and both the finish text and the close icon send 0 to callBack, so the caller cannot
 * tell them apart by value. Each handler tracks, calls back, then dismisses.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

class PaySuccessfulDialog(
    context: Context,
    callBack: ValueCallback<Int>,
    vipProductBean: VipProductBean?,
    eventHelper: EventHelper?
) : BaseCenterPopupView(context) {

    var callBack = callBack
    var vipProductBean = vipProductBean
    var eventHelper = eventHelper
    var eventName: String = StringDecoder.decode("")
    var activityType: String = StringDecoder.decode("")

    /**
     * A null helper or an empty field leaves the decoded default. The helper is read only here, so
     * assigning a new eventHelper later does not change eventName or activityType.
     */
    init {
        if (!TextUtils.isEmpty(this.eventHelper?.eventName ?: "")) eventName =
            this.eventHelper?.eventName ?: ""
        if (!TextUtils.isEmpty(this.eventHelper?.activityType ?: "")) activityType =
            this.eventHelper?.activityType ?: ""
    }

    override fun getImplLayoutId() = R.layout.dialog_pay_successful

    /**
     * Uses the same cap as the failed-payment dialog: screen width less 64dp in pixels, for
     * example 1080 - 192 = 888px at density 3.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)

    override fun reportShow() {
        super.reportShow()
        // A missing pay mode reports code 1, and a missing pay scene reports an empty info string.
        SensorsTracker.track2(
            eventName, SensorsTracker.buildEvent(
                activityType,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                vipProductBean?.showGoodsName ?: "",
                eventHelper?.bean?.execId ?: "",
                eventHelper?.payMode?.code ?: 1,
                eventHelper?.payScene?.info ?: "",
                eventHelper?.fromPage ?: ""
            )
        )
    }

    override fun initListeners() {
        super.initListeners()
        contentView.findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            //  完成
            SensorsTracker.track2(
                eventName, SensorsTracker.buildEvent(
                    activityType,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    eventHelper?.payMode?.code ?: 1,
                    eventHelper?.fromPage ?: ""
                )
            )
            // Finish and close both report 0, so only the tracked event differs between them.
            callBack.call(0)
            dismissPopup()
        }
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            //  关闭
            SensorsTracker.track2(
                eventName, SensorsTracker.buildEvent(
                    activityType,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    eventHelper?.fromPage ?: ""
                )
            )
            callBack.call(0)
            dismissPopup()
        }
    }
}

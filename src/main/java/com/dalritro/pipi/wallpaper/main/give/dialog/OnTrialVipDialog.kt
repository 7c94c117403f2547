/*
 * Shows a centred trial-VIP popup as wide as the screen, reports events on show and on taps, and
 * tells its creator how it closed through closeCall. It registers with the default EventBus in
 * onAttach and unregisters in onDismiss. A MessageEvent received while registered sets closeState
 * to 1 and closes the popup, while the close icon closes it with closeState left at 0. Tapping the
 * pulsing area only navigates. onDismiss passes closeState to closeCall, so the caller sees
 * whatever value was set before dismissal.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomConstraintLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventNavigator
import unnamed.MessageEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder

class OnTrialVipDialog(var mContext: Context, var closeCall: (Int) -> Unit) :
BaseCenterPopupView(mContext) {

    /**
     * 0 for closing by the close icon, 1 for closing on a MessageEvent; read only in onDismiss.
     */
    var closeState = 0

    /**
     * Sticky, so an event posted before registration is still delivered on register and can close
     * the popup right after it attaches; MAIN keeps onConfirm on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        closeState = 1
        onConfirm()
    }

    override fun onCreate() {
        super.onCreate()
        (findCachedView(R.id.clOnTrialVip) as BoomConstraintLayout).startPulseAnimation()
        // An empty page name falls back to the decoded default text.
        val toPage: String = PayManager.getToPage()
        (findCachedView(R.id.tvOnTrialVip) as TextView).text =
            if (TextUtils.isEmpty(toPage)) StringDecoder.decode("") else toPage
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            onConfirm()
        }
        (findCachedView(R.id.clOnTrialVip) as BoomConstraintLayout).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Navigates without closing the popup, so closeCall is not called here.
            EventNavigator.navigate(mContext, EventHelper().apply {
                fromPage = StringDecoder.decode("")
            })
        }
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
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

    override fun onDismiss() {
        super.onDismiss()
        // Unregistering before calling closeCall stops later events from reaching a dismissed
        // popup and from calling onConfirm again.
        EventBus.getDefault().unregister(this)
        closeCall(closeState)
    }

    override fun onAttach() {
        super.onAttach()
        EventBus.getDefault().register(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_on_trial_vip
    }


    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroy() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        // Same lookup cache as the reward dialog; it is cleared in onDestroy.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }


}

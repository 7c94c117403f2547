/*
 * Shows a centered popup, capped at 312dp wide, whose close icon and look button each report a
 * tracking event through SensorsTracker.track2, call the caller's ConfirmCallback.onConfirm and
 * then dismiss the popup. A separate tracking event is sent each time the popup is shown. The
 * callback runs before dismiss, so it is invoked while the popup is still attached.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.SensorsTracker
import unnamed.StringDecoder

class RetainVipDialog(
    var activity: Activity,
    var callback: ConfirmCallback
) : BaseCenterPopupView(activity) {

    fun interface ConfirmCallback {
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip
    }

    /**
     * dp2px converts 312 density-independent pixels into device pixels, so the cap scales with
     * screen density; at density 3.0 it is 936 px.
     */
    override fun getMaxWidth(): Int {
        return ConvertUtils.dp2px(312F)
    }

    override fun onCreate() {
        super.onCreate()

        // Holds the popup itself so the click lambdas can reach its callback and dismiss.
        val instance = this

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )

            instance.callback.onConfirm()
            instance.dismiss()
        }

        // This view is looked up through contentView rather than findViewById, but its click does
        // the same as the close icon: track, confirm, dismiss.
        contentView.findViewById<TextView>(R.id.tvLook).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )

            instance.callback.onConfirm()
            instance.dismiss()
        }
    }

    /**
     * The show event is sent after the base onShow has run, once for each time the popup appears.
     */
    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
    }
}

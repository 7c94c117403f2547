/*
 * A centered popup asking the user to turn on a floating-window permission. Close only dismisses
 * the popup. Open dismisses it, plays the FLOAT voice hint through VoiceHintHelper, then calls the
 * callback's onConfirm. Tracking events for show, close and open are recorded only when sceneType
 * is 0. The default of -1 suppresses all of them, so a caller must pass 0 to get any events.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper

import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * sceneType 0 enables tracking; any other value, including the default -1, skips every
 * SensorsTracker call.
 */
class RequestFloatPermissionDialog(
    context: Context, var callback: FloatPermissionCallback? = null, var sceneType: Int = -1
) :
    BaseCenterPopupView(context) {

    var mContext: Context = context

    interface FloatPermissionCallback {
        fun onConfirm()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_request_float_permission_dialog
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            if (sceneType == 0) {
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
            }
            dismiss()
        }

        // This is the only path that reaches onConfirm; the close button and other dismissals
        // never notify the callback.
        findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            if (sceneType == 0) {
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
            }
            // The popup is dismissed before the voice hint starts and before onConfirm runs, so
            // the callback acts while the dialog is already closing.
            dismiss()
            VoiceHintHelper.play(context, VoiceHintHelper.SceneType.FLOAT)
            callback?.onConfirm()
        }
    }

    /**
     * Records the show event on every showing, but only when sceneType is 0.
     */
    override fun onShow() {
        super.onShow()
        if (sceneType == 0) {
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        }
    }
}

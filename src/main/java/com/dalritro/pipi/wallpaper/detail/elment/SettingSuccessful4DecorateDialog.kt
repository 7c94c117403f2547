/*
 * Shows a centered popup confirming a successful setting. onCreate styles the tv2 text and wires
 * the close and confirm buttons, which each track an event and then dismiss. onShow tracks a
 * display event and consumes one free count. Every call to dismiss reports back through callback
 * with code 200 unless closeState has been changed from IS_CLOSE, so callers read that code as the
 * closing signal.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import kotlinx.android.synthetic.main.dialog_layout_setting_callback_for_decorate.view.*
import unnamed.ExecBean
import unnamed.SensorsTracker
import unnamed.StringDecoder

class SettingSuccessful4DecorateDialog(
    var activity: Activity,
    var sceneType:SetSuccessScene,
    var bean: ExecBean? = null,
    var callback: (code:Int)->Unit={},
) :
    BaseCenterPopupView(activity){
    private val  IS_CLOSE = 0
    // Public and mutable: any value other than IS_CLOSE makes dismiss skip the callback, so
    // setting it to 1 before dismissing suppresses callback(200).
    var closeState = IS_CLOSE
    override fun getMaxWidth(): Int {
        // Width is the screen width less 64dp, for example 1080 - 192 = 888px on a 1080px screen
        // at density 3.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun getPopupWidth(): Int {
        // Kept equal to getMaxWidth so the popup fills its whole allowed width.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun dismiss() {
        super.dismiss()

        // The callback runs only after super.dismiss has returned, so the caller sees the popup
        // already dismissing.
        if (closeState == IS_CLOSE){
            callback(200)
        }
    }
    override fun onCreate() {
        super.onCreate()
        //文案样式入参
        tv2.post{
            SpanUtils.with(tv2)
                .append(StringDecoder.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .create()
        }

        // Close and confirm differ only in the event they track; both end in dismiss, so both
        // yield callback(200) while closeState is IS_CLOSE.
        imgSettingClose.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")))
            dismiss()
        }
        tvSure.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")))
            dismiss()
        }
    }
    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")))
        // The free count is consumed when the popup is shown, whichever button is tapped later.
        WallPaperModuleHelper.consumeFreeCount()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_setting_callback_for_decorate
    }



}

/*
 * Receives taps from the persistent notification's buttons and dispatches on an integer operation
 * id read from the intent, defaulting to -1. Each PendingIntentEnum id maps to one private
 * handler, and ids that match none of them are ignored. Three of the four handlers log, send a
 * tracking event through showNotification, then act on AppRestarter. The sound handler also reads
 * a boolean extra and changes the first-start flag, the float view visibility and the wallpaper
 * controller together.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.AppRestarter
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 操作常驻通知栏的广播
 * 统一处理所有通知按钮点击事件
 */
class OperateNotificationBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val operateId = intent.getIntExtra(StringDecoder.decode(""), -1)
        
        // A missing extra yields -1, which matches no branch, so the broadcast does nothing.
        when (operateId) {
            PendingIntentEnum.Sound.id -> onSoundToggle(context, intent)
            PendingIntentEnum.SwitchPreview.id -> handleSwitchPreview()
            PendingIntentEnum.TimeSwitchPreview.id -> handleTimeSwitchPreview()
            PendingIntentEnum.LayoutBackground.id -> handleLayoutBackground()
        }
    }

    /**
     * 处理声音开关切换
     */
    private fun onSoundToggle(context: Context, intent: Intent) {
        Tag.log(StringDecoder.decode(""))
        showNotification(StringDecoder.decode(""))
        
        // If the extra is absent this reads as false, which takes the sound-off branch.
        val isOpenSound = intent.getBooleanExtra(StringDecoder.decode(""), false)
        // The two branches set all three pieces of state to opposite values, so they stay in step:
        // sound on hides the float view and starts the controller, sound off shows it and stops
        // the controller.
        if (isOpenSound) {
            // 开启声音
            WallPaperModuleHelper.saveFirstStartFlag(true)
            AppRestarter.setFloatViewVisible(false)
            VideoWallpaperService.controller.start(context)
        } else {
            // 关闭声音
            WallPaperModuleHelper.saveFirstStartFlag(false)
            AppRestarter.setFloatViewVisible(true)
            VideoWallpaperService.controller.stop(context)
        }
    }

    private fun handleSwitchPreview() {
        Tag.log(StringDecoder.decode(""))
        showNotification(StringDecoder.decode(""))
        AppRestarter.updateFloatViewThrottled()
    }

    /**
     * Unlike the other handlers, this one sends no tracking event before acting.
     */
    private fun handleTimeSwitchPreview() {
        Tag.log(StringDecoder.decode(""))
        AppRestarter.refreshFloatView()
    }

    private fun handleLayoutBackground() {
        Tag.log(StringDecoder.decode(""))
        showNotification(StringDecoder.decode(""))
        AppRestarter.restartApp()
    }

    /**
     * Builds a tracking event that carries pos, identifying which notification button was tapped,
     * and sends it with track2.
     */
    private fun showNotification(pos: String) {
        // 埋点：通知栏按钮点击
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pos
            )
        )
    }
}

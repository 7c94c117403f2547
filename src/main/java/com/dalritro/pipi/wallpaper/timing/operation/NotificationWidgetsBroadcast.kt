/*
 * Receives broadcasts from the notification-bar widgets, reads an integer operation id from the
 * intent, logs it, and passes it on as the matching OperationScheduler request. The id is checked
 * against the OperationType entries in turn. An id that matches none of them is ignored.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.OperationScheduler
import unnamed.StringDecoder

/**
 * 通知栏小部件的广播
 * 按意图中携带的操作类型分发处理
 */
class NotificationWidgetsBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // When the extra is missing, the id falls back to -1.
        val id = intent.getIntExtra(StringDecoder.decode(""), -1)
        // Each branch logs first and then makes a single scheduler call, whose result is not used.
        when {
            id == OperationType.brandNewWallpapers.id -> {
                Tag.logDefault(StringDecoder.decode(""))
                OperationScheduler.requestBrandNewWallpapers()
            }
            id == OperationType.dailyRecommendation.id -> {
                Tag.logDefault(StringDecoder.decode(""))
                OperationScheduler.requestDailyRecommendation()
            }
            id == OperationType.timeWidgets.id -> {
                Tag.logDefault(StringDecoder.decode(""))
                OperationScheduler.requestTimeWidgets()
            }
            id == OperationType.iconTimeWidgets.id -> {
                Tag.logDefault(StringDecoder.decode(""))
                OperationScheduler.requestIconTimeWidgets()
            }
        }
    }
}

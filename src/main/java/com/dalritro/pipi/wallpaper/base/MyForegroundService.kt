/*
 * Puts a given Service into the foreground with an ongoing, low-importance notification under one
 * fixed channel and notification id.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

/**
 * 让悬浮窗、锁屏、桌面宠物等后台服务以前台服务运行：建通知渠道，发一条常驻通知
 */
object MyForegroundService {

    private const val NOTIFICATION_ID = 1001
    private val channelId = StringDecoder.decode("")
    private val channelName = StringDecoder.decode("")

    fun start(service: Service) {
        // Notification channels exist only from Android O on. Creating a channel whose id already
        // exists does not add a second one, so start can run for several services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(service, channelId)
            .setSmallIcon(R.mipmap.icon)
            .setContentTitle(StringDecoder.decode(""))
            .setOngoing(true)
            .build()
        // Every caller uses id 1001, so each start posts under the same notification id.
        service.startForeground(NOTIFICATION_ID, notification)
    }
}

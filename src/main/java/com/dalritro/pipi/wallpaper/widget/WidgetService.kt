/*
 * Once created, it enters the foreground through MyForegroundService and then calls
 * MyAppWidgetHelper.updateWidgets once per second with a growing counter. The Timer is created
 * lazily in startTimer and cancelled in onDestroy, which also leaves the foreground state. Binding
 * returns an empty LocalBinder that exposes no methods.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Timer
import java.util.TimerTask
import unnamed.StringDecoder

class WidgetService : Service() {
    private val timer: Timer by lazy {
        Timer()
    }
    var counter = 0
    var binder: LocalBinder? = null

    private fun startTimer() {
        // The first run is immediate, then one follows every 1000 ms on the Timer's own thread.
        // The first tick passes 0, then 1, 2 and so on, because counter is incremented after each
        // update.
        timer.schedule(object : TimerTask() {
            override fun run() {
                Tag.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                MyAppWidgetHelper.updateWidgets(counter)
                counter++
            }
        }, 0, 1000)
    }

    private fun enterForeground() {
        MyForegroundService.start(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        Tag.log(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        super.onCreate()
        enterForeground()
        startTimer()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the foreground notification.
        stopForeground(true)
        timer.cancel()
        Tag.log(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Tag.log(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        return super.onStartCommand(intent, flags, startId)
    }

    class LocalBinder : Binder()
}

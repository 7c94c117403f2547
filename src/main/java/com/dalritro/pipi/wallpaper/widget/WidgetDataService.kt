/*
 * Bound service whose WidgetDataHelper is started in onCreate and stopped in onDestroy, so the
 * helper runs exactly as long as the service lives. Each bind creates a new LocalBinder, which
 * exposes no methods of its own. onStartCommand keeps the default return value.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import unnamed.WidgetDataHelper

class WidgetDataService : Service() {


    private val dataManager = WidgetDataHelper()

    inner class LocalBinder : Binder()

    var binder: LocalBinder? = null

    override fun onBind(intent: Intent?): IBinder? {
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Tag.logDefault(StringDecoder.decode(""))
        dataManager.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        dataManager.stop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}

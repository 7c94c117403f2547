/*
 * Handles the pin result broadcast: it stores the widget id and view id pairing through
 * NewAppWidgetManager, shows a toast and posts a PinResultEvent.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.greenrobot.eventbus.EventBus
import unnamed.Logger2
import unnamed.PinResultEvent
import unnamed.StringDecoder

class PinAppWidgetReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val pinAction = StringDecoder.decode("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return
        if (intent.action != pinAction) return
        val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
        val appWidgetViewId = intent.getIntExtra(StringDecoder.decode(""), -1)
        // -1 is the default for a missing extra, so nothing is saved or posted unless both ids are
        // present.
        if (appWidgetId != -1 && appWidgetViewId != -1) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + appWidgetId + StringDecoder.decode("") + appWidgetViewId)
            NewAppWidgetManager.saveWidgetBinding(appWidgetId, appWidgetViewId)
            ToastUtils.showShort(StringDecoder.decode(""))
            // The event takes the view id first, then the widget id.
            EventBus.getDefault().post(PinResultEvent(appWidgetViewId, appWidgetId))
        }
    }
}

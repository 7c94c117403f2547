/*
 * Common AppWidgetProvider for the widget subclasses: each subclass names a layout and a tap
 * PendingIntent, and this class applies them and relays the lifecycle to NewAppWidgetManager. On
 * update it first builds one RemoteViews per widget id with the click bound to the root view, then
 * calls NewAppWidgetManager.onUpdate. Deletion, enable and disable go to removeWidgets, onEnabled
 * and onStop, and every received intent also goes to dispatchIntent.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import unnamed.Logger2
import unnamed.StringDecoder

abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    /**
     * Appends the runtime class, so log lines show which concrete provider fired.
     */
    private val tag = StringDecoder.decode("") + this.javaClass

    /**
     * 获取布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 跟view 的id
     */
    abstract fun getRootViewId(): Int

    /**
     * 创建点击事件
     */
    abstract fun createClickIntent(context: Context, appWidgetId: Int): PendingIntent

    override fun onReceive(context: Context?, intent: Intent?) {
        // super routes standard widget broadcasts to onUpdate, onDeleted and the other callbacks
        // before NewAppWidgetManager sees the same intent; nulls are checked only after that.
        super.onReceive(context, intent)
        if (context == null) return
        if (intent == null) return
        NewAppWidgetManager.dispatchIntent(context, intent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Logger2.log(tag, StringDecoder.decode(""))
        Logger2.log(tag, StringDecoder.decode("") + appWidgetIds.joinToString(StringDecoder.decode("")))
        // Lets NewAppWidgetManager drop its state for the removed ids.
        NewAppWidgetManager.removeWidgets(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        Logger2.log(tag, StringDecoder.decode(""))
        Logger2.log(tag, StringDecoder.decode(""))
        NewAppWidgetManager.onStop(context)
    }

    override fun onEnabled(context: Context) {
        Logger2.log(tag, StringDecoder.decode(""))
        Logger2.log(tag, StringDecoder.decode(""))
        NewAppWidgetManager.onEnabled(context)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        Logger2.log(tag, StringDecoder.decode(""))
        Logger2.log(tag, StringDecoder.decode("") + oldWidgetIds?.joinToString(StringDecoder.decode("")) +
                StringDecoder.decode("") + newWidgetIds?.joinToString(StringDecoder.decode("")))
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }



    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        Logger2.log(tag, StringDecoder.decode(""))
        Logger2.log(tag, StringDecoder.decode("") + appWidgetIds?.joinToString(StringDecoder.decode("")))

        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Runs before the null check and NewAppWidgetManager.onUpdate, so tap actions are set
        // first; a null context makes both of them skip.
        updateWidgets(context, appWidgetManager, appWidgetIds)

        if (context == null) return

        NewAppWidgetManager.onUpdate(context, appWidgetManager, appWidgetIds)

    }

    /**
     * For each id, builds a fresh RemoteViews from the subclass layout, binds the subclass click
     * intent to rootView and pushes it; null ids do nothing, and a null manager builds views
     * without applying them.
     */
    private fun updateWidgets(
        context: Context?,
        appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?
    ) {
        if (context == null) return
        appWidgetIds?.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, getLayoutId())
            val clickIntent = createClickIntent(context, appWidgetId)
            views.setOnClickPendingIntent(R.id.rootView, clickIntent)
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
        Logger2.log(tag, StringDecoder.decode("") + appWidgetIds?.joinToString(StringDecoder.decode("")) +
                StringDecoder.decode("") + appWidgetManager)
    }
}

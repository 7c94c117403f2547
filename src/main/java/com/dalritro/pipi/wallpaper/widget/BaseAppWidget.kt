package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * Abstract provider in which subclasses map each widget id to a WidgetBean. onUpdate passes every
 * bean to MyAppWidgetHelper.updateWidget, and enable and delete events are forwarded to the same
 * helper.
 */
abstract class BaseAppWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            val widgetBean = getWidgetBean(appWidgetId)
            MyAppWidgetHelper.updateWidget(context, widgetBean)
        }
    }

    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.onWidgetEnabled(context)
    }

    override fun onDisabled(context: Context) {
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Each removed id is reported separately, so deleting several instances at once gives one
        // call per id.
        for (i in appWidgetIds) {
            MyAppWidgetHelper.onWidgetDeleted(context, i)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

    }

    /**
     * Called once per id on every update. The return type is non-null, so every id must map to a
     * bean.
     */
    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean
}

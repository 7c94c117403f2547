/*
 * Widget provider that hands per-instance tracking to Widget4DynamicWallpaperManager. It registers
 * each id on update and removes each id on delete, and logs every lifecycle callback through
 * Tag.log. Each deletion broadcast sends exactly one analytics event through SensorsTracker.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * Implementation of App Widget functionality.
 */
class AppWidgetDynamicWallpaper : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Tag.log(StringDecoder.decode(""))
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            Tag.log(StringDecoder.decode("") + "$appWidgetId")
            // Runs for each id on every update broadcast, so an id that is already known is passed
            // to addWidget again.
            Widget4DynamicWallpaperManager.addWidget(context, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
        Tag.log(StringDecoder.decode(""))
    }

    override fun onDisabled(context: Context) {
        Tag.log(StringDecoder.decode(""))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Tag.log(StringDecoder.decode(""))
        // Only the name of the last removed widget is reported
        var widgetName: String? = ""
        for (appWidgetId in appWidgetIds) {
            // The name is looked up before removeWidget, so the lookup runs while the id is still
            // registered.
            widgetName = Widget4DynamicWallpaperManager.getWidgetName(appWidgetId)
            Widget4DynamicWallpaperManager.removeWidget(appWidgetId)
        }
        // If getWidgetName returned null, toString() sends the text "null".
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            widgetName.toString()
        ))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Logs first, then super dispatches the broadcast to onUpdate, onDeleted and the other
        // callbacks.
        Tag.log(StringDecoder.decode(""))
        super.onReceive(context, intent)
    }
}

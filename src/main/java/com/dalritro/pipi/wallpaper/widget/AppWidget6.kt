/*
 * Time-and-date widget: updateWidget formats the current time and the date followed by the Chinese
 * weekday, binds the click action and pushes the views to all instances of this provider. onUpdate
 * triggers it once for each id in the broadcast. onEnabled and onDisabled add and remove the
 * number 6 in MyAppWidgetHelper when the first instance appears and the last one goes away.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.blankj.utilcode.util.TimeUtils
import com.sunny.qtbz.R

import java.util.Locale

import unnamed.StringDecoder

class AppWidget6 : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            WidgetUpdater.updateWidget(context)
        }
    }

    override fun onEnabled(context: Context) {
        // When the first widget is created
        MyAppWidgetHelper.addWidgetId(6)
    }

    override fun onDisabled(context: Context) {
        // When the last widget is disabled
        MyAppWidgetHelper.removeWidgetId(6)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            // Delete your widget configuration if necessary
        }
    }

    companion object WidgetUpdater {
        @JvmField
        val LABEL: String = StringDecoder.decode("")

        private fun bindClick(context: Context, views: RemoteViews) {
            // The click action is tied to widget number 6 and code 10006, which keeps the
            // 10000-plus-number pairing the other widgets use, on the root view.
            MyAppWidgetHelper.bindClickAction(
                context, 6, StringDecoder.decode(""), 10006, views, R.id.rootView
            )
        }

        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget6).apply {

                val now = java.util.Date()
                // New formatters are made on each update, so no SimpleDateFormat instance is
                // shared between calls.
                val tFormat = java.text.SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
                val dFormat = java.text.SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
                val week = TimeUtils.getChineseWeek(now)
                setTextViewText(R.id.tvTime, tFormat.format(now))
                // Unlike the status widget, this date line has no lunar date: the date text, one
                // space, then the weekday.
                setTextViewText(R.id.tvDate, "${dFormat.format(now)} $week")

                bindClick(context, this)
            }

            val mgr = AppWidgetManager.getInstance(context)
            mgr.updateAppWidget(ComponentName(context, AppWidget6::class.java), views)
        }
    }
}

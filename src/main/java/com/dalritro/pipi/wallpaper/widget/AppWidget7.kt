/*
 * Calendar widget that puts the time, date, Chinese weekday and lunar date into four separate text
 * views, then binds the click action and pushes the views to every instance of this provider.
 * onUpdate calls updateWidget once for each id in the broadcast. onEnabled and onDisabled register
 * and drop the number 7 with MyAppWidgetHelper. onDeleted is empty, so removing single instances
 * does no cleanup here.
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

class AppWidget7 : AppWidgetProvider() {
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
        MyAppWidgetHelper.addWidgetId(7)
    }

    override fun onDisabled(context: Context) {
        // When the last widget is disabled
        MyAppWidgetHelper.removeWidgetId(7)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
    }

    companion object WidgetUpdater {
        @JvmField
        val LABEL: String = StringDecoder.decode("")

        private fun bindClick(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.bindClickAction(
                context, 7, StringDecoder.decode(""), 10007, views, R.id.rootView
            )
        }

        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget7).apply {

                val now = java.util.Date()
                // Both patterns come from StringDecoder on each update, and both formatters use
                // Locale.CHINA.
                val tFormat = java.text.SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
                val dFormat = java.text.SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
                val week = TimeUtils.getChineseWeek(now)
                setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightTime, tFormat.format(now))
                // The date stands alone in its view because the weekday and lunar date each have
                // their own view below.
                setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightDate, "${dFormat.format(now)}")
                setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightWeek, week)
                //农历
                setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvAppWeightCalendar, MyAppWidgetHelper.getLunarDateString())

                // bindClick runs inside apply, so the click action is part of the views sent
                // below; code 10007 pairs with widget number 7.
                bindClick(context, this)
            }

            val mgr = AppWidgetManager.getInstance(context)
            mgr.updateAppWidget(ComponentName(context, AppWidget7::class.java), views)
        }
    }
}

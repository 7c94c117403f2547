/*
 * Builds a home-screen widget that shows the time, the date with Chinese weekday and lunar date,
 * battery level and storage use, and pushes it to every placed instance of this provider. The
 * framework's update broadcast reaches onUpdate, which calls WidgetUpdater.updateWidget. That
 * method reads values from MyAppWidgetHelper, fills a RemoteViews, attaches the click action and
 * hands the views to AppWidgetManager. onEnabled and onDisabled register and remove the number 5
 * with the helper as a pair.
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

import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.StringDecoder

/**
 * 系统状态小部件
 *
 * @desc 显示时间、日期及系统状态信息的桌面小部件。
 *       包含电池电量、存储空间使用情况等系统信息。
 */
class AppWidget5 : AppWidgetProvider() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Calling super keeps the base class routing update, enable, disable and delete broadcasts
        // to the overrides below.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each pass rebuilds the views and sends them to all instances, because updateWidget
        // targets the provider's ComponentName, not a single id.
        appWidgetIds.forEach { appWidgetId ->
            WidgetUpdater.updateWidget(context)
        }
    }

    override fun onEnabled(context: Context) {
        // When the first widget is created
        MyAppWidgetHelper.addWidgetId(5)
    }

    override fun onDisabled(context: Context) {
        // When the last widget is disabled
        MyAppWidgetHelper.removeWidgetId(5)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            // Delete your widget configuration if necessary
        }
    }

    /**
     * 系统状态小部件更新器
     */
    companion object WidgetUpdater {
        @JvmField
        val LABEL: String = StringDecoder.decode("")

        private fun bindClick(context: Context, views: RemoteViews) {
            MyAppWidgetHelper.bindClickAction(
                context, 5, StringDecoder.decode(""), 10005, views, R.id.rootView
            )
        }

        fun updateWidget(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget5).apply {

                // 时间与日期
                val now = java.util.Date()
                val tFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
                val dFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
                val week = TimeUtils.getChineseWeek(now)
                setTextViewText(R.id.tvTime, tFormat.format(now))
                // The date line joins three parts with single spaces: the formatted date, the
                // weekday, then the helper's lunar text.
                setTextViewText(R.id.tvDate, "${dFormat.format(now)} $week ${MyAppWidgetHelper.getLunarDateString()}")

                // 电量与存储
                val powerWord = MyAppWidgetHelper.getBatteryPercent()
                setTextViewText(R.id.tvChargeNum, "${powerWord}%")
                // The battery percent drives both the text and the bar: for 42 the text reads 42%
                // and the determinate bar, with maximum 100, is filled 42 of 100.
                setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, powerWord, false)

                val freeWord = MyAppWidgetHelper.getAvailableStorageText()
                setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, freeWord.toString())
                val used = MyAppWidgetHelper.getStorageUsagePercent()
                // The bar shows used storage, while the text beside it shows the helper's
                // available-storage value, so the two read as opposite measures.
                setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, used, false)

                // bindClick runs inside apply, so the click action is already part of the views
                // when they are pushed below.
                bindClick(context, this)
            }
            val mgr = AppWidgetManager.getInstance(context)
            mgr.updateAppWidget(ComponentName(context, AppWidget5::class.java), views)
        }
    }
}

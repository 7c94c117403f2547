/*
 * Home screen widget that shows the time, the date with weekday and lunar date, the battery level
 * and the storage usage. updateWidget reads the current time and the values from MyAppWidgetHelper
 * and fills a single RemoteViews. It binds a click on the root view and then replaces the views of
 * every instance of this provider at once. onEnabled and onDisabled add and remove the id 1 in
 * MyAppWidgetHelper, and onUpdate redraws through updateWidget.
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
import java.util.Date
import java.util.Locale

import unnamed.StringDecoder

/**
 * 包含：
 *      1. 时间、日期
 *      2. 手机电量简易图
 *      3. 存储空间简易图
 */
class AppWidget1 : AppWidgetProvider() {
    companion object {
        @JvmField
        val EXTRA_KEY = StringDecoder.decode("")

        /**
         * The click is delegated to MyAppWidgetHelper.bindClickAction with fixed arguments. The
         * same 1 is the id that onEnabled and onDisabled register and remove.
         */
        private fun bindRootClick(context: Context, views: RemoteViews) {
            // rootView 快捷入口点击事件
            MyAppWidgetHelper.bindClickAction(
                context,
                1,
                StringDecoder.decode(""),
                10001,
                views,
                R.id.rootView
            )
        }

        // 更新时间、日期、电量和存储空间
        fun updateWidget(context: Context) {
            // A fresh RemoteViews is built on every call and replaces the previous one, so any
            // view not set below shows its layout default.
            val remoteViews =
                RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget1)
            // One Date feeds the time, date and weekday, so all three agree even if the minute
            // changes during the call.
            val calendar = Date()
            // Locale.CHINA fixes how the patterns' text is formatted regardless of the device
            // locale.
            val timeSdf =
                SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            val dateSdf = SimpleDateFormat(
                StringDecoder.decode(""),
                Locale.CHINA
            )
            val time: String = timeSdf.format(calendar)
            val date: String = dateSdf.format(calendar)
            val week: String = TimeUtils.getChineseWeek(calendar)
            // 时间
            remoteViews.setTextViewText(R.id.tvTime, time)
            // 日期-星期-农历
            remoteViews.setTextViewText(
                R.id.tvDate,
                "$date $week ${MyAppWidgetHelper.getLunarDateString()}"
            )
            // 手机电量
            val batteryProgress: Int = MyAppWidgetHelper.getBatteryPercent()
            remoteViews.setTextViewText(
                R.id.tvChargeNum,
                "$batteryProgress%"
            )
            // The maximum of 100 matches a percentage; for example, a battery value of 73 fills 73
            // percent of the bar. The false argument keeps the bar determinate.
            remoteViews.setProgressBar(
                com.dalritro.pipi.wallpaper.R.id.pbCharge,
                100,
                batteryProgress,
                false
            )
            // 手机存储空间
            val storageAvailable = "${MyAppWidgetHelper.getAvailableStorageText()}"
            remoteViews.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, storageAvailable)
            // The storage bar uses the same 0 to 100 scale, fed by the usage percentage.
            remoteViews.setProgressBar(
                com.dalritro.pipi.wallpaper.R.id.pbStorage,
                100,
                MyAppWidgetHelper.getStorageUsagePercent(),
                false
            )

            // 绑定点击事件
            bindRootClick(context, remoteViews)
            // The ComponentName covers the whole provider, so all AppWidget1 instances receive the
            // same views in one update.
            val componentName = ComponentName(context, AppWidget1::class.java)
            AppWidgetManager.getInstance(context).updateAppWidget(componentName, remoteViews)
        }
    }

    /**
     * 当删除小部件时调用此方法。
     *
     * @param context 当前的上下文对象
     * @param appWidgetIds 需要删除的 AppWidget 的 ID 数组
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Deleting single instances leaves MyAppWidgetHelper unchanged; the id is removed only in
        // onDisabled, when the last instance goes.
        for (appWidgetId in appWidgetIds) {
        }
    }

    /**
     * 当 widget 的第一个实例被创建时调用此方法。
     */
    override fun onEnabled(context: Context) {
        // Runs only when the first instance is placed, so id 1 is registered once however many
        // instances are added later.
        MyAppWidgetHelper.addWidgetId(1)
    }

    /**
     * 处理从 AppWidget 发送的广播。
     *
     * @param context 应用程序的上下文
     * @param intent 包含广播数据的意图
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // AppWidgetProvider's own onReceive dispatches the widget broadcasts to onUpdate,
        // onDeleted, onEnabled and onDisabled, so those callbacks depend on this super call.
        super.onReceive(context, intent)
    }

    /**
     * 当 widget 的最后一个实例被移除时调用
     */
    override fun onDisabled(context: Context) {
        // 从帮助类中移除小部件 ID
        MyAppWidgetHelper.removeWidgetId(1)
    }

    /**
     * 响应 app-widget 更新事件。更新所有的 App Widget。
     *
     * @param context 上下文环境
     * @param appWidgetManager AppWidget 对象的管理器
     * @param appWidgetIds 所有需要更新的 widget id 的列表
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        // 更新所有的 widgets
        for (appWidgetId in appWidgetIds) {
            // updateWidget ignores appWidgetId and redraws every instance, so with three ids the
            // same full update runs three times.
            updateWidget(context)
        }
    }
}

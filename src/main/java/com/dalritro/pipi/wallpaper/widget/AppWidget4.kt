/*
 * Renders a home-screen widget with the same content as AppWidget2: time, date with its Chinese
 * weekday, battery and storage levels, Wi-Fi, mobile data and Bluetooth states, and the maker and
 * model. It fills the app_widget4 layout instead. onUpdate calls the companion's updateWidget,
 * which rebuilds a RemoteViews from fresh readings, binds the root click with the number 4 and
 * pushes it to all instances. onEnabled and onDisabled register and unregister that same number 4
 * with MyAppWidgetHelper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.sunny.qtbz.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringDecoder

/**
 * Implementation of App Widget functionality.
 */
class AppWidget4 : AppWidgetProvider() {

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // appWidgetId is never passed on; updateWidget refreshes all instances at once through
            // the ComponentName, so every pass repeats the same work.
            updateWidget(context)
        }
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        MyAppWidgetHelper.addWidgetId(4)
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
        MyAppWidgetHelper.removeWidgetId(4)
    }

     override fun onDeleted(context: Context, appWidgetIds: IntArray) {
         appWidgetIds.forEach {
         }
    }

    /**
     * AppWidgetProvider's own onReceive routes the broadcast to the lifecycle callbacks above, so
     * this super call must stay.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

    }

    /** Builds [AppWidget4] updates.  */
    companion object AppWidget4Renderer {
        @JvmField
        val LABEL = StringDecoder.decode("")

        private fun bindRootClick(ctx: Context, views: RemoteViews) {
            MyAppWidgetHelper
                .bindClickAction(
                    ctx, 4,
                    StringDecoder.decode(""),
                    10004,
                    views,
                    R.id.rootView
                )
        }

        fun updateWidget(ctx: Context) {
            val views = RemoteViews(ctx.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget4)
            // Time, date and weekday all read this one Date, so they cannot straddle a minute or
            // day boundary.
            val currentDate = Date() // 获取当前日期时间
            // Both formatters use Locale.CHINA, so the output does not follow the device locale.
            val formattedTime =
                SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(currentDate)
            val formattedDate =
                SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(currentDate)
            val chineseWeek = TimeUtils.getChineseWeek(currentDate) // 获取当前日期时间对应的中文星期
            views.setTextViewText(R.id.tvTime, formattedTime)
            views.setTextViewText(
                R.id.tvDate,
                "$formattedDate $chineseWeek"
            )
            val helper = MyAppWidgetHelper
            val chargePercent = helper.getBatteryPercent()
            views.setTextViewText(
                R.id.tvChargeNum,
                StringDecoder.decode("") + "$chargePercent%"
            )
            // With a maximum of 100 the reading maps straight onto the bar; for example, 80 shows
            // the decoded prefix plus "80%" and fills 80 of 100.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, chargePercent, false)
            val storagePercent = helper.getAvailableStorageText()
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvStorageNum,
                StringDecoder.decode("") + "$storagePercent"
            )
            // The bar uses getStorageUsagePercent, a separate reading from the available-storage
            // text above.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, helper.getStorageUsagePercent(), false)

            val wifiOn = helper.isWifiEnabled()
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch,
                if (wifiOn) StringDecoder.decode("") else StringDecoder.decode("")
            )
            val dataOn = helper.isSimAndMobileDataOn()
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvDataSwitch,
                if (dataOn) StringDecoder.decode("") else StringDecoder.decode("")
            )
            // Each toggle is read once per update and picks one of two decoded labels;
            // orientation41 holds the Bluetooth state.
            val orientation41 = helper.isBluetoothEnabled()
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tv41,
                if (orientation41) StringDecoder.decode("") else StringDecoder.decode("")
            )
            views.setTextViewText(
                com.dalritro.pipi.wallpaper.R.id.tvModel,
                DeviceUtils.getManufacturer() + " " + helper.getDeviceModel()
            )
            // The click is bound before the push, since the views are sent as they stand when
            // updateAppWidget runs.
            bindRootClick(ctx, views)
            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(ctx).updateAppWidget(
                ComponentName(ctx, AppWidget4::class.java),
                views
            )
        }
    }
}

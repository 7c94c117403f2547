/*
 * Renders a calendar home-screen widget showing the weekday and the lunar date, with text colored
 * from the saved config and a configured background. onRefresh stores the context and hands off to
 * refresh, which builds the RemoteViews and pushes them. refresh then draws the background into a
 * rounded bitmap and attaches a click intent. The EventBus handler reruns refresh on a matching
 * device status, reusing the stored context, so it does nothing until onRefresh has run at least
 * once.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

class CalendarRegularAdapter(widgetId: Int, entity: ExecEntity) : BaseWidget(widgetId, entity, false) {

    /**
     * Written by onRefresh and read by refresh; it stays null until the first onRefresh, so an
     * event arriving earlier redraws nothing.
     */
    private var appContext: Context? = null

    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        ids: WidgetIds,
        entity: ExecEntity
    ) {
        appContext = context
        refresh()
    }

    private fun refresh() {
        // Read from the base class on every call, so a redraw started by an event uses widgetData
        // rather than the entity parameter of onRefresh.
        val widgetData = this.widgetData
        appContext?.let { context ->
            val customConfig =
                widgetData.parseConfig(CalendarCustomConfig::class.java) ?: CalendarCustomConfig.forCode(widgetData.code)
            // Looked up separately from customConfig because the saved config may override it; it
            // supplies the text color when the custom color is disabled and the background for the
            // loader's lambda.
            val defaultConfig = CalendarCustomConfig.forCode(widgetData.code)
            // Only Calendar_Regular_1 gets the first layout; every other code gets the second one.
            val remoteViews =
                createRemoteViews(context, if (widgetData.code == WidgetType.Calendar_Regular_1.code) R.layout.layout_widget_non_mainstream_red_22 else R.layout.layout_widget_cute_clouds_22)

            val weekdayString = WidgetImageUtils.getWeekdayName()
            remoteViews.setTextViewText(R.id.textClock2, weekdayString)
            val lunarDay = MyAppWidgetHelper.getLunarDateString()
            remoteViews.setTextViewText(R.id.textClock4, lunarDay)
            // When disable is set, the user's color is ignored and the per-code default is used
            // instead.
            val textColor = if (customConfig.textColor.disable) defaultConfig.textColor.color else customConfig.textColor.color

            // All four text views share the one resolved color.
            remoteViews.setTextColor(R.id.textClock1, textColor)
            remoteViews.setTextColor(R.id.textClock2, textColor)
            remoteViews.setTextColor(R.id.textClock3, textColor)
            remoteViews.setTextColor(R.id.textClock4, textColor)



            /**
             * Background configuration
             */
            val params = WidgetImageUtils.createWidgetLayoutParams(context, widgetData)
            // This view is never shown; it exists only to be drawn, and FIT_XY stretches the image
            // to the size in params.
            val imageView = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = params
            }
            // The trailing lambda applies the default config's background resource, the
            // alternative the code passes beside customConfig.backgroundColor.
            BackgroundLoader.load(context, imageView, customConfig.backgroundColor) {
                imageView.setImageResource(defaultConfig.backgroundColor.resId)
            }
            // RemoteViews cannot carry a live view, so the view is drawn at params.width by
            // params.height with customConfig.alpha into a rounded bitmap.
            val bitmap =
                WidgetImageUtils.renderViewToRoundedBitmap(imageView, params.width, params.height, alpha = customConfig.alpha)
            remoteViews.setImageViewBitmap(com.sunny.qtbz.R.id.ivBg, bitmap)


            /**
             * Click configuration
             */
            val pendingIntent = createPendingIntent(context, widgetId)
            // A tap anywhere on the root view fires the intent built for this widgetId.
            remoteViews.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, pendingIntent)

            // Fetched here instead of taken from onRefresh because refresh is also reached from
            // the event handler, which has no manager to pass.
            val appWidgetMgr: AppWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetMgr.updateAppWidget(widgetId, remoteViews)
        }
    }


    /**
     * Runs on the main thread; only events whose statuses contain the decoded key cause a redraw,
     * and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        if (event.statuses.contains(StringDecoder.decode(""))) {
            refresh()
        }
    }
}

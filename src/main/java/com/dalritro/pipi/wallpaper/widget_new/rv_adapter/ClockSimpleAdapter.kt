/*
 * Renders a clock widget with a layout picked by widget code, text colored from the saved config,
 * and a clock format set on textClock3. Every layout except the 42 one also shows a month and day
 * date. onRefresh stores the context and hands off to refresh, which builds the RemoteViews, draws
 * a rounded background bitmap, attaches a click intent and pushes the update. The EventBus handler
 * reruns refresh on a matching device status, so it only takes effect after onRefresh has stored a
 * context.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.DateFormatter
import unnamed.DeviceStatusEvent
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

class ClockSimpleAdapter(widgetId: Int, entity: ExecEntity) : BaseWidget(widgetId, entity, false) {

    /**
     * Set by onRefresh and read by refresh; while it is null, refresh draws nothing.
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
        // Taken from the base class each time, so event-driven redraws use widgetData and not the
        // entity passed to onRefresh.
        val widgetData = this.widgetData
        appContext?.let { context ->
            val customConfig =
                widgetData.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.forCode(widgetData.code)
            // Supplies the text color when the custom color is disabled and the background for the
            // loader's lambda.
            val defaultConfig = ClockCustomConfig.forCode(widgetData.code)
            // Clock_Simple_42 selects the 42 layout, Clock_Simple_44 the 44 layout, and any other
            // code falls through to the 22 layout.
            val remoteViews =
                createRemoteViews(
                    context,
                    if (widgetData.code == WidgetType.Clock_Simple_42.code) R.layout.layout_widget_clock_simple_42_1 else if (widgetData.code == WidgetType.Clock_Simple_44.code) R.layout.layout_widget_clock_simple_44_1 else R.layout.layout_widget_clock_simple_22_1
                )

            // When disable is set, the per-code default color replaces the user's.
            val textColor = if (customConfig.textColor.disable) defaultConfig.textColor.color else customConfig.textColor.color
            remoteViews.setTextColor(R.id.textClock1, textColor)
            remoteViews.setTextColor(R.id.textClock2, textColor)
            remoteViews.setTextColor(R.id.textClock3, textColor)
            remoteViews.setTextColor(R.id.textClock4, textColor)
            // Every layout except the 42 one gets text2 colored and filled with today's month and
            // day.
            if (widgetData.code != WidgetType.Clock_Simple_42.code) {
                remoteViews.setTextColor(R.id.text2, textColor)
                // Calendar.getInstance gives the current time in the default time zone, so the
                // date follows the device clock at each redraw.
                val currentCalendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based, so for March get returns 2 and the +1 makes it 3
                // before twoDigits formats it.
                val month = DateFormatter.twoDigits(currentCalendar.get(Calendar.MONTH) + 1)
                val day = DateFormatter.twoDigits(currentCalendar.get(Calendar.DAY_OF_MONTH))
                // The month and day are joined by a decoded string and written to text2.
                remoteViews.setTextViewText(R.id.text2, month + StringDecoder.decode("") + day + "")

            }


            /**
             * Time format configuration
             */
            val timeFormat = StringDecoder.decode(
                if (customConfig.is24HourFormat) {
                    ""
                } else {
                    ""
                }
            )

            // RemoteViews calls the setter named by the decoded string on textClock3 by
            // reflection, passing the format chosen by is24HourFormat.
            remoteViews.setCharSequence(R.id.textClock3, StringDecoder.decode(""), timeFormat)
            remoteViews.setCharSequence(R.id.textClock3, StringDecoder.decode(""), timeFormat)

            /**
             * Background configuration
             */
            val params = WidgetImageUtils.createWidgetLayoutParams(context, widgetData)
            // Never shown; it is only drawn, with FIT_XY stretching the image to the params size.
            val imageView = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = params
            }
            // The lambda applies the default config's background resource.
            BackgroundLoader.load(context, imageView, customConfig.backgroundColor) {
                imageView.setImageResource(defaultConfig.backgroundColor.resId)
            }
            // Drawn at the params size with customConfig.alpha into a rounded bitmap, because
            // RemoteViews carries only the image.
            val bitmap =
                WidgetImageUtils.renderViewToRoundedBitmap(imageView, params.width, params.height, alpha = customConfig.alpha)
            remoteViews.setImageViewBitmap(com.sunny.qtbz.R.id.ivBg, bitmap)


            /**
             * Click configuration
             */
            val pendingIntent = createPendingIntent(context, widgetId)
            // A tap anywhere on the root view fires the intent built for this widgetId.
            remoteViews.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, pendingIntent)
            // Looked up here because refresh also runs from the event handler, which has no
            // manager to pass in.
            val appWidgetMgr: AppWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetMgr.updateAppWidget(widgetId, remoteViews)
        }
    }

    /**
     * Runs on the main thread; only events whose statuses include the decoded key redraw the
     * widget, and any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        if (event.statuses.contains(StringDecoder.decode(""))) {
            refresh()
        }
    }
}

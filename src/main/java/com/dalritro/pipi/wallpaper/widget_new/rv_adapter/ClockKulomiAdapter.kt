/*
 * Renders a clock widget in a single pass inside onRefresh, with no stored context and no event
 * subscription. It picks a layout by widget code and colors the text views. It then sets the clock
 * format on textClock1, draws a background into a rounded bitmap and attaches a click intent.
 * Everything comes from the entity parameter, and the update goes through the AppWidgetManager
 * handed in.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig

import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

class ClockKulomiAdapter(widgetId: Int, entity: ExecEntity) : BaseWidget(widgetId, entity, false) {

    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        ids: WidgetIds,
        entity: ExecEntity
    ) {
        val customConfig =
            entity.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.forCode(entity.code)
        // Kept apart from customConfig so it can supply the text color when the custom color is
        // disabled and the background for the loader's lambda.
        val defaultConfig = ClockCustomConfig.forCode(entity.code)
        // Clock_Kulomi_42 gets the 42 layout; any other code gets the 22 layout.
        val remoteViews =
            createRemoteViews(context, if (entity.code == WidgetType.Clock_Kulomi_42.code) R.layout.layout_widget_clock_kulomi_42_1 else R.layout.layout_widget_clock_kulomi_22_1)

        // When disable is set, the default color for this code is used instead of the user's.
        val textColor = if (customConfig.textColor.disable) defaultConfig.textColor.color else customConfig.textColor.color
        remoteViews.setTextColor(R.id.textClock1, textColor)
        remoteViews.setTextColor(R.id.text1, textColor)
        remoteViews.setTextColor(R.id.text2, textColor)
        // Only the 42 layout is given colors for textClock2, textClock3 and text3; other codes
        // color just the three shared views.
        if (entity.code == WidgetType.Clock_Kulomi_42.code) {
            remoteViews.setTextColor(R.id.textClock2, textColor)
            remoteViews.setTextColor(R.id.textClock3, textColor)
            remoteViews.setTextColor(R.id.text3, textColor)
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

        // RemoteViews calls the setter named by the decoded string on textClock1 by reflection, so
        // that name must match a method of the view in the layout.
        remoteViews.setCharSequence(R.id.textClock1, StringDecoder.decode(""), timeFormat)
        remoteViews.setCharSequence(R.id.textClock1, StringDecoder.decode(""), timeFormat)

        /**
         * Background configuration
         */
        val params = WidgetImageUtils.createWidgetLayoutParams(context, entity)
        // An off-screen view used only to be drawn; FIT_XY stretches the image to the params size.
        val imageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = params
        }
        // The lambda applies the default config's background resource.
        BackgroundLoader.load(context, imageView, customConfig.backgroundColor) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
        // The view is drawn at the params size with customConfig.alpha into a rounded bitmap,
        // since RemoteViews can only carry the image.
        val bitmap =
            WidgetImageUtils.renderViewToRoundedBitmap(imageView, params.width, params.height, alpha = customConfig.alpha)
        remoteViews.setImageViewBitmap(com.sunny.qtbz.R.id.ivBg, bitmap)


        /**
         * Click configuration
         */
        val pendingIntent = createPendingIntent(context, widgetId)
        // A tap on the root view fires the intent built for this widgetId.
        remoteViews.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, pendingIntent)
        // Uses the manager passed in, so the widget is updated before onRefresh returns.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}

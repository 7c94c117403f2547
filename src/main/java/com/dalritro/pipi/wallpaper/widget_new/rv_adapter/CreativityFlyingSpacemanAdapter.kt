/*
 * Builds the flying spaceman widget by loading the configured background into an off-screen
 * template view, faded by the configured alpha, with the code's default background as fallback.
 * The template becomes a rounded bitmap sized from the widget info and set as the bg image of the
 * spaceman layout, which gets a click intent and is then pushed to the widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.WidgetImageUtils
import unnamed.ViewAlphaAnimator
import unnamed.ExecEntity
import unnamed.WidgetIds

class CreativityFlyingSpacemanAdapter(
    widgetId: Int, widgetInfo: ExecEntity
) : BaseWidget(
    widgetId, widgetInfo, false
) {
    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateInfo: WidgetIds,
        widgetInfo: ExecEntity
    ) {


        // Inflated with no parent; the view is only rendered into a bitmap and never shown.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_custom_remote_temple_22, null)


        // When parseConfig returns null, the defaults for the widget code stand in for the whole
        // config.
        var config = widgetInfo.parseConfig(CreativityConfig::class.java)
        if (config == null) {
            config = CreativityConfig.forCode(widgetInfo.code)
        }
        val defaultConfig = CreativityConfig.forCode(widgetInfo.code)
        val bg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        // If BackgroundLoader runs the trailing block, bg gets the default background resource.
        BackgroundLoader.load(context, bg, config.backgroundColor) {
            bg.setImageResource(
                defaultConfig.backgroundColor.resId
            )
        }
        // Alpha must be set before rendering, because the bitmap is taken from the view as it
        // stands.
        ViewAlphaAnimator.applyAlpha(bg, config.alpha)
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_flying_spaceman_22_1)
        // The bitmap's size comes from widgetInfo through renderViewAsRoundedBitmap.
        remoteViews.setImageViewBitmap(com.sunny.qtbz.R.id.bg, WidgetImageUtils.renderViewAsRoundedBitmap(view, widgetInfo))

        // Tapping rootView fires an intent built for this widgetId.
        remoteViews.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, createPendingIntent(context, widgetId))
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}

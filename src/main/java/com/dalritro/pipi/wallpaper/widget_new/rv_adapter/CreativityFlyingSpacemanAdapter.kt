package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundLoader
import unnamed.BaseWidgetProvider
import unnamed.MonthStats
import unnamed.ViewAlphaAnimator
import unnamed.WidgetInfo
import unnamed.WidgetUpdateInfo

class CreativityFlyingSpacemanAdapter(
    widgetId: Int, widgetInfo: WidgetInfo
) : BaseWidgetProvider(
    widgetId, widgetInfo, false
) {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateInfo: WidgetUpdateInfo,
        widgetInfo: WidgetInfo
    ) {


        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_custom_remote_temple_22, null)


        var config = widgetInfo.parseConfig(CreativityConfig::class.java)
        if (config == null) {
            config = CreativityConfig.create(widgetInfo.code)
        }
        val defaultConfig = CreativityConfig.create(widgetInfo.code)
        val bg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.bg)
        BackgroundLoader.load(context, bg, config.backgroundColor) {
            bg.setImageResource(
                defaultConfig.backgroundColor.resId
            )
        }
        ViewAlphaAnimator.applyAlpha(bg, config.alpha)
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_flying_spaceman_22_1)
        remoteViews.setImageViewBitmap(com.sunny.qtbz.R.id.bg, MonthStats.createWidgetBitmap(view, widgetInfo))

        remoteViews.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, createPendingIntent(context, mWidgetId))
        appWidgetManager.updateAppWidget(mWidgetId, remoteViews)
    }
}

/*
 * Builds a fan widget by flattening an inflated view into one bitmap, made of the background plus
 * a fan base image picked by widget code. The fan and fan-layer images are then set as separate
 * RemoteViews images chosen by the same code. The finished child RemoteViews goes into an
 * animation container layout, and that container is what gets pushed to the widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.WidgetImageUtils
import unnamed.ViewAlphaAnimator
import unnamed.ExecEntity
import unnamed.WidgetIds

class CreativityFanAdapter(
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


        // Inflated with no parent, the view is only used off-screen as the source of a bitmap.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_widget_creativity_fan_22_1, null)
        val ivFanBase = view.findViewById<ImageView>(R.id.ivFanBase)
        // The null check lets the refresh go on if the layout has no ivFanBase.
        if (ivFanBase != null) {
            ivFanBase.setImageResource(
                when (widgetInfo.code) {
                    // Codes other than Fan3 and Fan2 use the fan1 images; the same mapping comes
                    // back below.
                    WidgetType.Creativity_Fan3_22.code -> R.mipmap.img_widget_creativity_fan3_22_4
                    WidgetType.Creativity_Fan2_22.code -> R.mipmap.img_widget_creativity_fan2_22_4
                    else -> R.mipmap.img_widget_creativity_fan1_22_4
                }
            )
        }

        var config = widgetInfo.parseConfig(CreativityConfig::class.java)
        if (config == null) {
            config = CreativityConfig.forCode(widgetInfo.code)
        }
        val defaultConfig = CreativityConfig.forCode(widgetInfo.code)
        val ivBg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
        BackgroundLoader.load(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(
                defaultConfig.backgroundColor.resId
            )
        }
        // Only the background view is faded; ivFanBase keeps full opacity.
        ViewAlphaAnimator.applyAlpha(ivBg, config.alpha)
        // The array holds the width at index 0 and the height at index 1.
        val layoutParams = WidgetImageUtils.getWidgetSizeForBean(context, widgetInfo)
        // The whole inflated view, background and fan base together, becomes one rounded bitmap.
        var bitmap = WidgetImageUtils.renderViewToRoundedBitmap(view, layoutParams[0], layoutParams[1])
        // Fan3 uses the second layout; every other code uses the first.
        val remoteViews1 = createRemoteViews(
            context,
            if (widgetInfo.code == WidgetType.Creativity_Fan3_22.code) R.layout.layout_widget_creativity_fan_22_2
            else R.layout.layout_widget_creativity_fan_22_1
        )
        remoteViews1.setImageViewBitmap(com.sunny.qtbz.R.id.bg, bitmap)

        // Fan and layer stay their own image views in the RemoteViews and are not baked into the
        // bitmap.
        if (widgetInfo.code == WidgetType.Creativity_Fan3_22.code) {
            remoteViews1.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan3_22_3)
            remoteViews1.setImageViewResource(
                R.id.ivFanLayer,
                R.mipmap.img_widget_creativity_fan3_22_2
            )
        } else if (widgetInfo.code == WidgetType.Creativity_Fan2_22.code) {
            remoteViews1.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan2_22_3)
            remoteViews1.setImageViewResource(
                R.id.ivFanLayer,
                R.mipmap.img_widget_creativity_fan2_22_2
            )
        } else {
            remoteViews1.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan1_22_3)
            remoteViews1.setImageViewResource(
                R.id.ivFanLayer,
                R.mipmap.img_widget_creativity_fan1_22_2
            )
        }
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // The container is cleared before adding, so it holds just one copy of the child.
        remoteViews.removeAllViews(R.id.flAnimationContainer)
        remoteViews.addView(R.id.flAnimationContainer, remoteViews1)

        // The click intent goes on the nested child, not on the container.
        remoteViews1.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, createPendingIntent(context, widgetId))
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}

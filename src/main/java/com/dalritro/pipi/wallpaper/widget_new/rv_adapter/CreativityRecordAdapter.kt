/*
 * Builds a creative record widget by inflating a layout, styling its background from the parsed
 * config (or the per-code default), and rendering it to a rounded bitmap sized for the widget.
 * That bitmap and three record image layers go into RemoteViews, and a tap on the root view fires
 * the PendingIntent from createPendingIntent. The result is nested inside an animation container
 * layout before being pushed through AppWidgetManager.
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
import unnamed.ViewAlphaAnimator
import unnamed.WidgetImageUtils
import unnamed.WidgetIds
import unnamed.ExecEntity

/**
 * 创意唱片挂件
 */
class CreativityRecordAdapter(appWidgetId: Int, widgetData: ExecEntity) : BaseWidget(appWidgetId, widgetData, false) {

    /**
     * 刷新
     */
    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, ids: WidgetIds, widgetData: ExecEntity) {
        val layout = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_record_22_1, null)
        val imageView = layout.findViewById<ImageView?>(R.id.ivFanBase)
        imageView?.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)
        // Uses the saved config when it parses, otherwise the default for this widget code, so a
        // missing or unreadable config still renders.
        val WidgetData = widgetData.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forCode(widgetData.code)
        // Always the per-code default, kept separately so the background callback below has a
        // resource to fall back on.
        val config11 = CreativityConfig.forCode(widgetData.code)
        val ivBg = layout.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
        // The lambda runs as a fallback and puts the default config's background resource on ivBg.
        BackgroundLoader.load(context, ivBg, WidgetData.backgroundColor) {
            // 回调：使用默认配置的背景资源
            ivBg.setImageResource(config11.backgroundColor.resId)
        }
        // Alpha is applied before rendering, so the transparency is baked into the bitmap rather
        // than set on RemoteViews.
        ViewAlphaAnimator.applyAlpha(ivBg, WidgetData.alpha)

        // 渲染布局为 Bitmap
        val widgetSize = WidgetImageUtils.getWidgetSizeForBean(context, widgetData)
        val bitmap = WidgetImageUtils.renderViewToRoundedBitmap(
            layout,
            widgetSize[0],
            widgetSize[1]
        )

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_record_22_1)
        remoteViews.setImageViewBitmap(com.sunny.qtbz.R.id.bg, bitmap)

        // These three layers are set as resources on RemoteViews, not drawn into the bitmap, so
        // they stay separate views above the background image.
        remoteViews.setImageViewResource(R.id.ivRecordBase, R.mipmap.img_widget_creativity_record1_22_2)
        remoteViews.setImageViewResource(R.id.ivRecord, R.mipmap.img_widget_creativity_record1_22_3)
        remoteViews.setImageViewResource(R.id.ivRecordLayer, R.mipmap.img_widget_creativity_record1_22_4)

        // 设置点击动作
        remoteViews.setOnClickPendingIntent(
            com.sunny.qtbz.R.id.rootView,
            createPendingIntent(context, widgetId)
        )
        // 使用动画容器包装最终视图
        val animationContainer = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // Clears whatever the container layout already holds, so only the freshly built view ends
        // up nested inside it.
        animationContainer.removeAllViews(R.id.flAnimationContainer)
        animationContainer.addView(R.id.flAnimationContainer, remoteViews)
        // 请求挂件更新
        appWidgetManager.updateAppWidget(widgetId, animationContainer)
    }


}

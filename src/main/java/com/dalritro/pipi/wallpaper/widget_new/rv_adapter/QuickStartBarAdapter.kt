/*
 * Builds the quick-start bar widget for the home screen. It lays out one bar per configured app in
 * a row or a column, depending on the widget's code, and paints the background and alpha. The
 * result is rendered into a bitmap for the RemoteViews layout of the same orientation. Clicks do
 * not go through the bitmap: they go to up to four transparent slots in that layout, and each slot
 * opens its app.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.QuickStartAppBar
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.ExecEntity
import unnamed.ViewAlphaAnimator
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

/**
 * 图标快捷启动小组件(1*2、2*1、2*2、4*2、4*4)：画法同 QuickStartBarEditProvider 的预览，
 * 每条图标栏点击打开它的应用
 */
class QuickStartBarAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

    /**
     * Only these four slots can carry a click, so a fifth or later bar item is drawn but cannot be
     * tapped.
     */
    private val slotIds = listOf(R.id.tvIndex1, R.id.tvIndex2, R.id.tvIndex3, R.id.tvIndex4)

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        val config = widgetData.parseConfig(QuickStartBarConfig::class.java)
            ?: QuickStartBarConfig.create(widgetData.code)
        // 2*1 与 4*2 横向排列，其余纵向
        val horizontal = widgetData.code == WidgetType.Quick_Start_Bar_21.code ||
                widgetData.code == WidgetType.Quick_Start_Bar_42.code

        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_quick_start_bar, null)
        val llBars = view.findViewById<LinearLayout>(R.id.llBars)
        llBars.orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        config.barItems.forEach { app ->
            val bar = QuickStartAppBar(context)
            // The bar's direction is the opposite of the container's: in a horizontal row, each
            // bar stacks its icon and label vertically.
            if (horizontal) bar.setVerticalDirection() else bar.setHorizontalDirection()
            bar.setQuickStartAppBean(app.toBean())
            // A size of 0 with weight 1 gives every bar an equal share along the main axis, while
            // the cross axis fills the parent.
            llBars.addView(bar, LinearLayout.LayoutParams(0, 0, 1f).apply {
                if (horizontal) height = LinearLayout.LayoutParams.MATCH_PARENT
                else width = LinearLayout.LayoutParams.MATCH_PARENT
            })
        }
        // A layout without imgBg skips the background and alpha, and the rest still renders.
        view.findViewById<ImageView>(R.id.imgBg)?.let { imgBg ->
            BackgroundLoader.load(context, imgBg, config.backgroundColor) {
                imgBg.setBackgroundColor(Color.WHITE)
            }
            ViewAlphaAnimator.applyAlpha(imgBg, config.alpha)
        }

        val views = createRemoteViews(
            context,
            if (horizontal) R.layout.layout_widget_quick_start_bar_horizontal else R.layout.layout_widget_quick_start_bar_vertical
        )
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(view, widgetData))
        // Slots past the number of configured apps are hidden, so an empty slot cannot be tapped.
        slotIds.forEachIndexed { index, slotId ->
            val app = config.barItems.getOrNull(index)
            views.setViewVisibility(slotId, if (app == null) View.GONE else View.VISIBLE)
            if (app != null) {
                // The request code is widgetId * 10 + index, so widget 7, slot 2 uses 72. Since
                // index stays below 4, every slot of every widget gets its own code.
                WidgetImageUtils.bindClickPendingIntent(
                    views, context, slotId, widgetId * 10 + index, WidgetImageUtils.createShortcutIntent(app.appPackName)
                )
            }
        }
        manager.updateAppWidget(widgetId, views)
    }
}

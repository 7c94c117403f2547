/*
 * Extends BaseWidget directly rather than SuperImageWidget, so nothing is rendered to a bitmap and
 * status events do not redraw it.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import com.sunny.qtbz.R

/**
 * 超大吃瓜看戏：布局本身就是画面，点击打开组件选择（同详情页的 GossipDetailView）
 */
class SuperGossipWidgetProvider(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        val views = createRemoteViews(context, R.layout.layout_super_widget_gossip_46_1)
        // Request code widgetId + 1000 gives each widget instance its own PendingIntent. It is the
        // same offset SuperImageWidget uses.
        WidgetImageUtils.bindClickPendingIntent(
            views, context, R.id.rootView, widgetId + 1000, WidgetImageUtils.createWidgetPickerIntent()
        )
        manager.updateAppWidget(widgetId, views)
    }
}

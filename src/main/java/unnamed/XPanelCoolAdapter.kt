package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 酷炫控制面板小组件：画法同 CoolXPanelEditProvider 的预览
 */
class XPanelCoolAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData) {

    private var context: Context? = null
    private val logic = XPanelCoolViewLogic(widgetData)

    private fun drawWidget() {
        val ctx = context ?: return
        val view = LayoutInflater.from(ctx).inflate(R.layout.view_widget_xpanel_cool_1, null)
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(widgetData.code)
        logic.bind(view, widgetData)
        logic.refresh()
        logic.updateTextColor(config.textColor)
        logic.updateBackgroundColor(config.backgroundColor)
        logic.updateBackgroundAlpha(config.alpha)

        val views = createRemoteViews(ctx, R.layout.layout_widget_custom_remote_temple_22)
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(view, widgetData))
        if (widgetData.code != WidgetType.XPanel_Cool_22.code) {
            WidgetImageUtils.bindClickPendingIntent(views, ctx, R.id.ivCellular, widgetId, WidgetImageUtils.cellularSettingsIntent())
            WidgetImageUtils.bindClickPendingIntent(views, ctx, R.id.ivWifi, widgetId, WidgetImageUtils.wifiSettingsIntent())
        }
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(ctx, widgetId))
        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        drawWidget()
    }

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        this.context = context
        drawWidget()
    }
}

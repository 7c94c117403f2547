package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 可爱电量小组件（药丸、小熊猫、怪脸、表情、奶茶熊）：画法同 CuteXPanelEditProvider 的预览
 */
class XPanelPillAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData) {

    private var context: Context? = null
    private val logic = BatteryViewLogic(widgetData)

    private fun drawWidget() {
        val ctx = context ?: return
        val view = logic.createView(ctx, widgetData)
        val config = widgetData.parseConfig(BatteryCustomConfig::class.java)
            ?: BatteryCustomConfig.createForWidget(widgetData.code)
        logic.updateBatteryLevel()
        logic.updateTextColor(config.textColor)
        logic.updateBackgroundColor(config.backgroundColor)
        logic.updateBackgroundLevel(config.alpha)

        val views = createRemoteViews(ctx, R.layout.layout_widget_custom_remote_temple_22)
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(view, widgetData))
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

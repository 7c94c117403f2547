package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelFatSharkLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 胖鲨小组件：画法同 XPanelFatSharkEditProvider 的预览，画成图片放进小组件
 */
class FatSharkWidgetProvider(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData) {

    private var appContext: Context? = null

    private val fatSharkLogic = XPanelFatSharkLogic()

    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, widgetIds: WidgetIds, execEntity: ExecEntity) {
        appContext = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = appContext ?: return
        val layoutResId = when (widgetData.code) {
            WidgetType.XPanel_Fat_Shark_42.code -> R.layout.view_widget_xpanel_fat_shark_42_1_preview
            WidgetType.XPanel_Fat_Shark_44.code -> R.layout.view_widget_xpanel_fat_shark_44_1_preview
            else -> R.layout.view_widget_xpanel_fat_shark_22_1_preview
        }
        val root = LayoutInflater.from(context).inflate(layoutResId, null)
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(widgetData.code)
        fatSharkLogic.collectTextViews(root)
        fatSharkLogic.updateWidget(root, widgetData)
        fatSharkLogic.updateTextColors(config.textColor, widgetData)
        fatSharkLogic.updateBackgroundColor(root, config.backgroundColor, widgetData)
        fatSharkLogic.setBackgroundImage(root, config.alpha)

        val views = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(root, widgetData))
        if (widgetData.code != WidgetType.XPanel_Fat_Shark_22.code) {
            WidgetImageUtils.bindClickPendingIntent(views, context, R.id.ivCellular, widgetId, WidgetImageUtils.cellularSettingsIntent())
            WidgetImageUtils.bindClickPendingIntent(views, context, R.id.ivWifi, widgetId, WidgetImageUtils.wifiSettingsIntent())
        }
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        refreshWidget()
    }
}

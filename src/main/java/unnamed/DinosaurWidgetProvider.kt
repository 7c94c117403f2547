/*
 * Renders the widget by inflating an ordinary view, styling it through XPanelDinosaurLogic,
 * drawing it to a bitmap and placing that bitmap in a RemoteViews layout. onRefresh saves the
 * context, and the DeviceStatusEvent handler reruns the same refresh with that saved context.
 * Events that arrive before the first onRefresh therefore draw nothing.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DinosaurWidgetProvider(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData) {

    /**
     * Stays null until the first onRefresh, and refreshWidget returns early while it is null.
     */
    private var appContext: Context? = null

    private val xPanelLogic = XPanelDinosaurLogic()

    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, widgetIds: WidgetIds, execEntity: ExecEntity) {
        appContext = context
        refreshWidget()
    }

    private fun refreshWidget() {
        val context = appContext ?: return

        // The 42 and 44 codes each get their own layout, and any other code, including 22, falls
        // back to the 22 layout.
        val layoutResId = when (widgetData.code) {
            WidgetType.XPanel_Dinosaur_42.code -> R.layout.view_widget_xpanel_dinosaur_42_1
            WidgetType.XPanel_Dinosaur_44.code -> R.layout.view_widget_xpanel_dinosaur_44_1
            else -> R.layout.view_widget_xpanel_dinosaur_22_1
        }

        // Inflated with no parent because it is only drawn into a bitmap and never attached to a
        // window.
        val root = LayoutInflater.from(context).inflate(layoutResId, null)
        // A stored config takes precedence, and if parsing yields null the defaults for the widget
        // code are used.
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(widgetData.code)
        xPanelLogic.collectTextViews(root)
        xPanelLogic.bind(root, widgetData)
        xPanelLogic.updateTextColor(config.textColor, widgetData)
        xPanelLogic.updateBackgroundColor(root, config.backgroundColor, widgetData)
        xPanelLogic.updateBackgroundAlpha(root, config.alpha)

        val views = createRemoteViews(context, when (widgetData.code) {
            WidgetType.XPanel_Dinosaur_42.code -> R.layout.layout_widget_xpanel_dinosaur_42_1
            WidgetType.XPanel_Dinosaur_44.code -> R.layout.layout_widget_xpanel_dinosaur_44_1
            else -> R.layout.layout_widget_custom_remote_temple_22
        })
        // RemoteViews cannot hold the inflated view itself, so the styled view is rendered to a
        // bitmap and set as the bg image.
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(root, widgetData))

        // Every code except 22 binds the cellular and Wi-Fi icons to their settings intents.
        if (widgetData.code != WidgetType.XPanel_Dinosaur_22.code) {
            WidgetImageUtils.bindClickPendingIntent(views, context, R.id.ivCellular, widgetId, WidgetImageUtils.cellularSettingsIntent())
            WidgetImageUtils.bindClickPendingIntent(views, context, R.id.ivWifi, widgetId, WidgetImageUtils.wifiSettingsIntent())
        }
        // A tap anywhere else on the root fires the intent from createPendingIntent.
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Pushes the full view set and replaces what the host showed for this widget id.
        appWidgetManager.updateAppWidget(widgetId, views)
    }

    /**
     * Runs on the main thread and redraws with the context saved by the last onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(msg: DeviceStatusEvent) {
        refreshWidget()
    }

}

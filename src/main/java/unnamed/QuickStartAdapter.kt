/*
 * Redraws one quick-start widget. A view from the view logic is bound and styled with the saved
 * config, or the code's default config. It is then drawn into a bitmap on a fixed RemoteViews
 * layout, with a click intent picked by the widget code.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.QuickStartAlipayOrWeChatViewLogic

/**
 * 支付宝 / 微信快捷启动小组件：画法同 QuickStartAlipayOrWeChatEditProvider 的预览，点击打开支付宝或微信
 */
class QuickStartAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

    private val viewLogic = QuickStartAlipayOrWeChatViewLogic()

    /**
     * Only the three Quick_Start_Alipay codes (22, 42, 44) count; every other code gets the
     * component intent.
     */
    private fun isAlipay(code: String) = code == WidgetType.Quick_Start_Alipay_22.code ||
        code == WidgetType.Quick_Start_Alipay_42.code || code == WidgetType.Quick_Start_Alipay_44.code

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        val view = viewLogic.createView(context, widgetData)
        val defaultConfig = QuickStartCustomConfig.create(widgetData.code)
        // With no saved or parsable config, the defaults for this code apply.
        val config = widgetData.parseConfig(QuickStartCustomConfig::class.java) ?: defaultConfig
        viewLogic.bindWidget(context, view, widgetData)
        viewLogic.updateTextColor(view, config.textColor)
        viewLogic.updateBackgroundResource(view, config.alpha)
        viewLogic.updateBackground(view, config.backgroundColor, defaultConfig.backgroundColor)

        val views = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)
        // The styled view is turned into a bitmap, because a RemoteViews layout can only show it
        // as an image.
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(view, widgetData))
        val intent = if (isAlipay(widgetData.code)) {
            WidgetImageUtils.createUriIntent()
        } else {
            WidgetImageUtils.createComponentIntent()
        }
        WidgetImageUtils.bindClickPendingIntent(views, context, R.id.rootView, widgetId, intent)
        manager.updateAppWidget(widgetId, views)
    }
}

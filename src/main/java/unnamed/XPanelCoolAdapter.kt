/*
 * Draws this panel widget into a freshly inflated view. The logic is bound and refreshed first,
 * then the text colour, background colour and alpha from the entity's stored config are applied.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic

/**
 * 酷炫控制面板小组件：画法同 CoolXPanelEditProvider 的预览
 */
class XPanelCoolAdapter(widgetId: Int, widgetData: ExecEntity) : ImageWidget(widgetId, widgetData) {

    private val logic = XPanelCoolViewLogic(widgetData)

    /**
     * Every code except XPanel_Cool_22 has status buttons.
     */
    override fun hasStatusButtons() = widgetData.code != WidgetType.XPanel_Cool_22.code

    override fun drawView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_cool_1, null)
        // When parseConfig gives null, the widget type's default config is used instead.
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(widgetData.code)
        logic.bind(view, widgetData)
        logic.refresh()
        logic.updateTextColor(config.textColor)
        logic.updateBackgroundColor(config.backgroundColor)
        logic.updateBackgroundAlpha(config.alpha)
        return view
    }
}

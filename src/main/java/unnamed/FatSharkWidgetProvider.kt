/*
 * Renders a fat-shark widget as a view for the widget image. It picks the layout from the widget
 * code and reads the stored panel config, falling back to that code's default. The shared
 * XPanelFatSharkLogic then fills in the texts, colours, background and alpha.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelFatSharkLogic

/**
 * 胖鲨小组件：画法同 XPanelFatSharkEditProvider 的预览，画成图片放进小组件
 */
class FatSharkWidgetProvider(widgetId: Int, widgetData: ExecEntity) : ImageWidget(widgetId, widgetData) {

    private val fatSharkLogic = XPanelFatSharkLogic()

    /**
     * Every code except XPanel_Fat_Shark_22 shows status buttons.
     */
    override fun hasStatusButtons() = widgetData.code != WidgetType.XPanel_Fat_Shark_22.code

    override fun drawView(context: Context): View {
        val layoutResId = when (widgetData.code) {
            WidgetType.XPanel_Fat_Shark_42.code -> R.layout.view_widget_xpanel_fat_shark_42_1_preview
            WidgetType.XPanel_Fat_Shark_44.code -> R.layout.view_widget_xpanel_fat_shark_44_1_preview
            else -> R.layout.view_widget_xpanel_fat_shark_22_1_preview
        }
        val root = LayoutInflater.from(context).inflate(layoutResId, null)
        val config = widgetData.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(widgetData.code)
        // This runs first, because updateTextColors takes no root and so works on the views
        // collected here.
        fatSharkLogic.collectTextViews(root)
        fatSharkLogic.updateWidget(root, widgetData)
        fatSharkLogic.updateTextColors(config.textColor, widgetData)
        fatSharkLogic.updateBackgroundColor(root, config.backgroundColor, widgetData)
        fatSharkLogic.setBackgroundImage(root, config.alpha)
        return root
    }
}

/*
 * Draws a battery-style panel widget. The logic creates the view, then the battery level, text
 * colour, background colour and background level are applied from the entity's config.
 */
package unnamed

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic

/**
 * 可爱电量小组件（药丸、小熊猫、怪脸、表情、奶茶熊）：画法同 CuteXPanelEditProvider 的预览
 */
class XPanelPillAdapter(widgetId: Int, widgetData: ExecEntity) : ImageWidget(widgetId, widgetData) {

    private val logic = BatteryViewLogic(widgetData)

    override fun drawView(context: Context): View {
        val view = logic.createView(context, widgetData)
        // When parseConfig gives null, a config created for the widget's code is used instead.
        val config = widgetData.parseConfig(BatteryCustomConfig::class.java)
            ?: BatteryCustomConfig.createForWidget(widgetData.code)
        logic.updateBatteryLevel()
        logic.updateTextColor(config.textColor)
        logic.updateBackgroundColor(config.backgroundColor)
        // The config's alpha drives the background level.
        logic.updateBackgroundLevel(config.alpha)
        return view
    }
}

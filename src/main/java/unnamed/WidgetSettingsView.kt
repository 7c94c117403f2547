/*
 * Contract for a widget settings screen: it exposes the widget's config entity and edit configs,
 * and it accepts name, alpha, background image, theme and config updates.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.ArrayList

interface WidgetSettingsView {

    fun getConfigBean(): ExecEntity

    fun setWidgetName(iconName: String)

    fun getWidgetConfigs(): ArrayList<EditConfig>

    fun setAlpha(alpha: Float)

    fun setWidgetConfig(widgetBean: ExecEntity)

    fun setBgImage(bgImgNetUrl: String)

    fun setTheme(it: WidgetTheme)

    fun getCurrentWidgetConfig(): ExecEntity

}

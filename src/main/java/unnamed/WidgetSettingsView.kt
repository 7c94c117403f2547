package unnamed

import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import java.util.ArrayList

interface WidgetSettingsView {

    fun getConfigBean(): ExecEntity

    fun setWidgetName(iconName: String)

    fun getWidgetConfigs(): ArrayList<WidgetConfig>

    fun setAlpha(alpha: Float)

    fun setWidgetConfig(widgetBean: ExecEntity)

    fun setBgImage(bgImgNetUrl: String)

    fun setTheme(it: WidgetTheme)

    fun getCurrentWidgetConfig(): ExecEntity

}

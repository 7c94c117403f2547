package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic

/**
 * 酷炫控制面板的编辑：设备状态，文字颜色，背景与透明度
 */
class CoolXPanelEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {

    private val logic = XPanelCoolViewLogic(execEntity)

    private val config by lazy {
        getExecEntity().parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(getExecEntity().code)
    }

    override fun getLayoutRes(code: String): Int = R.layout.view_widget_xpanel_cool_1

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun initView(context: Context) {
        logic.bind(rootView, getExecEntity())
        logic.refresh()
        updateTextColor(config.textColor)
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(choose)
    }

    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        config.alpha = alpha
        logic.updateBackgroundAlpha(alpha)
    }

    override fun getConfigJson(): String = GsonUtils.toJson(config)
}

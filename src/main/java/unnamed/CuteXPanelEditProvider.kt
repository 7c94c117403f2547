package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic

/**
 * 可爱电量小组件（药丸、小熊猫、怪脸、表情、奶茶熊）的编辑：电量，文字颜色，背景与透明度
 */
class CuteXPanelEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {

    private val logic = BatteryViewLogic(execEntity)

    private val config by lazy {
        getExecEntity().parseConfig(BatteryCustomConfig::class.java)
            ?: BatteryCustomConfig.createForWidget(getExecEntity().code)
    }

    override fun getLayoutRes(code: String): Int = when (code) {
        WidgetType.XPanel_Strange_Face.code -> R.layout.view_widget_strange_face_power_22_1
        WidgetType.XPanel_Panda.code -> R.layout.view_widget_panda_power_22_1
        WidgetType.XPanel_Expression_12.code -> R.layout.view_widget_expression_battery_12_1
        WidgetType.XPanel_Expression_21.code -> R.layout.view_widget_expression_battery_21_1
        WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> R.layout.view_widget_mlik_tea_bear_battery_22
        else -> R.layout.view_widget_power_pill_22
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun initView(context: Context) {
        logic.rootView = rootView
        logic.updateBatteryLevel()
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
        logic.updateBackgroundLevel(alpha)
    }

    override fun getConfigJson(): String = GsonUtils.toJson(config)
}

/*
 * Edit-screen provider for the cute battery widgets. It reads or creates the widget's
 * BatteryCustomConfig and picks the layout by widget code. It hands battery drawing and each text
 * colour, background and alpha change to one BatteryViewLogic.
 */
package unnamed

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic

/**
 * 可爱电量小组件（药丸、小熊猫、怪脸、表情、奶茶熊）的编辑：电量，文字颜色，背景与透明度
 */
class CuteXPanelEditProvider(execEntity: ExecEntity) : XPanelEditProvider<BatteryCustomConfig>(
    execEntity, BatteryCustomConfig::textColor, BatteryCustomConfig::backgroundColor, BatteryCustomConfig::alpha
) {

    private val logic = BatteryViewLogic(execEntity)

    /**
     * Lazy; when parseConfig gives null, the default for the widget's code is built instead.
     */
    override val config by lazy {
        getExecEntity().parseConfig(BatteryCustomConfig::class.java)
            ?: BatteryCustomConfig.createForWidget(getExecEntity().code)
    }

    /**
     * Five codes have their own layout, and any other code gets the pill layout.
     */
    override fun getLayoutRes(code: String): Int = when (code) {
        WidgetType.XPanel_Strange_Face.code -> R.layout.view_widget_strange_face_power_22_1
        WidgetType.XPanel_Panda.code -> R.layout.view_widget_panda_power_22_1
        WidgetType.XPanel_Expression_12.code -> R.layout.view_widget_expression_battery_12_1
        WidgetType.XPanel_Expression_21.code -> R.layout.view_widget_expression_battery_21_1
        WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> R.layout.view_widget_mlik_tea_bear_battery_22
        else -> R.layout.view_widget_power_pill_22
    }

    override fun drawStatus() {
        // The logic's rootView is set on every draw, before the battery level is drawn.
        logic.rootView = rootView
        logic.updateBatteryLevel()
    }

    override fun drawTextColor(bean: ColorBean) = logic.updateTextColor(bean)

    override fun drawBackgroundColor(choose: BackgroundColorChoose) = logic.updateBackgroundColor(choose)

    override fun drawAlpha(alpha: Int) = logic.updateBackgroundLevel(alpha)
}

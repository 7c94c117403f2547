/*
 * Edit preview for the classic control panel. The base class receives property references for text
 * color, background and alpha, and each draw call is handed to an XPanelClassicWhiteLogic built
 * from the same entity. The config is the entity's saved one, or the default for its code if there
 * is none.
 */
package unnamed

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelClassicWhiteLogic

/**
 * 经典控制面板的编辑：设备状态，文字颜色，背景与透明度
 */
class ClassicXPanelEditProvider(execEntity: ExecEntity) : XPanelEditProvider<XPanelConfig>(
    execEntity, XPanelConfig::textColor, XPanelConfig::backgroundColor, XPanelConfig::alpha
) {

    private val logic = XPanelClassicWhiteLogic(execEntity)

    override val config by lazy {
        getExecEntity().parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromWidgetType(getExecEntity().code)
    }

    override fun getLayoutRes(code: String): Int = R.layout.view_widget_xpanel_classic_1

    override fun drawStatus() {
        // The root view has to be bound before updateAll, which draws every status onto it.
        logic.bindView(rootView, getExecEntity())
        logic.updateAll()
    }

    override fun drawTextColor(bean: ColorBean) = logic.updateTextColor(bean)

    override fun drawBackgroundColor(choose: BackgroundColorChoose) = logic.updateBackgroundColor(choose)

    override fun drawAlpha(alpha: Int) = logic.setBackgroundAlpha(alpha)
}

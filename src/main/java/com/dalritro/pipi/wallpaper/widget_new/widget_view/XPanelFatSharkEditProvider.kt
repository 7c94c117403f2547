/*
 * Edits the fat shark panel widget. It maps the widget code to one of three preview layouts and
 * exposes text color, background color and alpha for editing. Each change is routed to
 * XPanelFatSharkLogic. A single lazily created XPanelConfig is shared by all methods and updated
 * in place by every setter, and getConfigJson serializes that object. initView collects text views
 * and fills in widget data before reapplying the saved styling.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelFatSharkLogic
import unnamed.ExecEntity
import unnamed.WidgetEditProvider

/**
 * XPanelFatSharkEditProvider.kt - 胖鲨小组件编辑提供类
 *
 * 实现胖鲨组件的编辑功能，包括颜色修改、背景更新等
 */
class XPanelFatSharkEditProvider(
    execEntity: ExecEntity
) : WidgetEditProvider(execEntity) {

    /**
     * 胖鲨逻辑类
     * 处理胖鲨组件的具体逻辑
     */
    private val fatSharkLogic = XPanelFatSharkLogic()

    /**
     * 组件配置
     * 存储背景色、文字颜色、透明度等配置
     */
    private val config = lazy {
        // Evaluated once. A null parse result falls back to defaults for this widget code.
        getExecEntity().parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.fromWidgetType(getExecEntity().code)
    }

    /**
     * 获取组件配置
     *
     * @return XPanelConfig 配置对象
     */
    private fun getConfig(): XPanelConfig = config.value

    /**
     * 校验组件ID是否合法
     *
     * @param code 组件ID
     * @return Boolean 是否合法
     */
    override fun isValidCode(code: String): Boolean {
        // 始终返回true
        return true
    }

    /**
     * 获取组件布局资源ID
     *
     * @param code 组件ID
     * @return Int 布局资源ID
     */
    override fun getLayoutRes(code: String): Int {
        // Example: the 44 code maps to the 44 preview layout; any code other than 42 or 44 uses
        // the 22 preview layout.
        return when (code) {
            WidgetType.XPanel_Fat_Shark_42.code -> R.layout.view_widget_xpanel_fat_shark_42_1_preview
            WidgetType.XPanel_Fat_Shark_44.code -> R.layout.view_widget_xpanel_fat_shark_44_1_preview
            else -> R.layout.view_widget_xpanel_fat_shark_22_1_preview
        }
    }

    /**
     * 获取编辑选项配置列表
     *
     * @return List<EditConfig> 编辑选项配置列表
     */
    override fun getEditConfigs(): List<EditConfig> {
        // Each entry carries the value currently held in the shared config, not the value
        // originally parsed.
        return listOf(
            EditConfig.TextColor(getConfig().textColor),
            EditConfig.BackgroundColor(getConfig().backgroundColor),
            EditConfig.Alpha(getConfig().alpha)
        )
    }

    /**
     * 初始化组件界面
     *
     * @param context 上下文
     */
    override fun initView(context: Context) {
        // 收集TextView引用
        fatSharkLogic.collectTextViews(rootView)
        
        // 更新小组件视图显示数据
        fatSharkLogic.updateWidget(rootView, getExecEntity())
        
        // 应用当前配置
        updateTextColor(getConfig().textColor)
        // Reapplies the stored background, which stores the same value back into the config.
        updateBackgroundColor(getConfig().backgroundColor)
        // Alpha is applied after the background color, so the alpha redraw runs on the newly set
        // background.
        updateAlpha(getConfig().alpha)
    }

    /**
     * 更新文字颜色
     * 重写父类方法，使用XPanelFatSharkLogic的updateTextColors方法
     *
     * @param bean 颜色数据
     */
    override fun updateTextColor(bean: ColorBean) {
        // Stored before redrawing, so a later getConfigJson reflects this color even if rendering
        // changes nothing visible.
        getConfig().textColor = bean
        // Text color is applied from the entity and bean alone; no root view is passed here.
        fatSharkLogic.updateTextColors(bean, getExecEntity())
    }

    /**
     * 更新背景颜色
     * 重写父类方法，使用XPanelFatSharkLogic的updateBackgroundColor方法
     *
     * @param choose 背景颜色选择数据
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Records the choice in the shared config so it survives into the saved JSON.
        getConfig().backgroundColor = choose
        // Draws the chosen background onto the root view using the entity's data.
        fatSharkLogic.updateBackgroundColor(rootView, choose, getExecEntity())
    }

    /**
     * 更新背景透明度
     * 重写父类方法，使用XPanelFatSharkLogic的setBackgroundImage方法
     *
     * @param alpha 透明度值
     */
    override fun updateAlpha(alpha: Int) {
        // The base alpha handling runs first, before the config is changed.
        super.updateAlpha(alpha)
        // Alpha is kept as given; this method does no range check.
        getConfig().alpha = alpha
        // The background image is redrawn with the new alpha.
        fatSharkLogic.setBackgroundImage(rootView, alpha)
    }

    /**
     * 获取配置的JSON字符串
     * 重写WidgetEditProvider的getConfigJson方法
     *
     * @return String 配置的JSON字符串
     */
    override fun getConfigJson(): String {
        // Output reflects every in-place change made by the update methods.
        return GsonUtils.toJson(getConfig())
    }
}

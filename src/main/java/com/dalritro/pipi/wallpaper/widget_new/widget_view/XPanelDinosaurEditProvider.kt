/*
 * Edits the dinosaur-themed panel widget. It picks a layout from the widget code and offers text
 * color, background color and alpha as the editable options. Each edit is drawn through
 * XPanelDinosaurLogic. Every method reads and writes one lazily created XPanelConfig, and each
 * update stores its value there before redrawing, so getConfigJson serializes the latest edits.
 * initView collects text views and binds data first, then reapplies the stored colors and alpha.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import unnamed.ExecEntity
import unnamed.WidgetEditProvider

/**
 * XPanelDinosaurEditProvider.kt - 恐龙主题小组件编辑提供类
 *
 * 实现恐龙主题小组件的编辑功能，包括颜色修改、透明度调整等
 */
class XPanelDinosaurEditProvider(
    execEntity: ExecEntity
) : WidgetEditProvider(execEntity) {

    /**
     * 恐龙主题逻辑类
     * 负责恐龙主题小组件的数据绑定和更新
     */
    private val dinosaurLogic = XPanelDinosaurLogic()


    /**
     * 小组件配置对象
     * 存储背景色、文字颜色、透明度等配置
     */
    private val config = lazy {
        // Runs once, on first access. It uses the config parsed from the entity, or, when parsing
        // yields null, defaults built from the widget code, so later edits mutate this one cached
        // object.
        getExecEntity().parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.fromWidgetType(getExecEntity().code)
    }

    /**
     * 获取小组件配置对象
     * @return XPanelConfig 配置对象
     */
    private fun getConfig(): XPanelConfig {
        // Returns the same instance every time, so assignments made through it persist for
        // getConfigJson.
        return config.value
    }

    /**
     * 校验组件ID是否合法
     * @param code 组件ID
     * @return Boolean 是否合法
     */
    override fun isValidCode(code: String): Boolean {
        // 始终返回true
        return true
    }

    /**
     * 获取布局资源ID
     * @param code 组件ID
     * @return Int 布局资源ID
     */
    override fun getLayoutRes(code: String): Int {
        // Only the 42 and 44 codes get their own layouts; any other code, including an unexpected
        // one, falls back to the 22 layout.
        return when (code) {
            WidgetType.XPanel_Dinosaur_42.code -> R.layout.view_widget_xpanel_dinosaur_42_1
            WidgetType.XPanel_Dinosaur_44.code -> R.layout.view_widget_xpanel_dinosaur_44_1
            else -> R.layout.view_widget_xpanel_dinosaur_22_1
        }
    }

    /**
     * 获取编辑配置项列表
     * @return List<EditConfig> 编辑配置项列表
     */
    override fun getEditConfigs(): List<EditConfig> {
        // Snapshots the current config values, so the list shows whatever the last update calls
        // stored.
        return listOf(
            EditConfig.TextColor(getConfig().textColor),
            EditConfig.BackgroundColor(getConfig().backgroundColor),
            EditConfig.Alpha(getConfig().alpha)
        )
    }

    /**
     * 初始化小组件
     * @param context 上下文
     */
    override fun initView(context: Context) {
        // 收集恐龙主题TextView引用
        dinosaurLogic.collectTextViews(rootView)
        
        // 绑定数据到小组件视图
        dinosaurLogic.bind(rootView, getExecEntity())

        // 应用文字颜色
        updateTextColor(getConfig().textColor)
        
        // 应用背景颜色
        updateBackgroundColor(getConfig().backgroundColor)
        
        // 应用透明度
        updateAlpha(getConfig().alpha)
    }

    /**
     * 更新文字颜色
     * @param bean 颜色数据
     */
    override fun updateTextColor(bean: ColorBean) {
        // 保存到配置
        getConfig().textColor = bean
        
        // 使用组件特定的逻辑更新文字颜色
        dinosaurLogic.updateTextColor(bean, getExecEntity())
    }

    /**
     * 更新背景颜色
     * @param choose 背景颜色选择数据
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // 保存到配置
        getConfig().backgroundColor = choose
        
        // 使用组件特定的逻辑更新背景颜色
        dinosaurLogic.updateBackgroundColor(rootView, choose, getExecEntity())
    }

    /**
     * 更新背景透明度
     * @param alpha 透明度值
     */
    override fun updateAlpha(alpha: Int) {
        // The base class handles the alpha first; the config value and the background redraw
        // follow.
        super.updateAlpha(alpha)
        
        // 保存到配置
        getConfig().alpha = alpha
        
        // 使用组件特定的逻辑更新背景透明度
        dinosaurLogic.updateBackgroundAlpha(rootView, alpha)
    }

    /**
     * 获取配置JSON字符串
     * @return String 配置JSON字符串
     */
    override fun getConfigJson(): String {
        // Serializes the shared config object, including every value changed since it was loaded.
        return GsonUtils.toJson(getConfig())
    }
}

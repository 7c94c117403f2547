/*
 * Lets the user edit a quick-start widget's text color, background and alpha, storing each choice
 * in one config object and pushing it to the preview through a view-logic helper. The config is
 * parsed lazily from the exec entity, or built from the entity's code when parsing yields null. A
 * second config built from the code at construction supplies the type's default background.
 * initView binds the widget and then replays the stored values onto the view. getConfigJson
 * serializes the same object the update methods change, so every edit made so far is included.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.QuickStartAlipayOrWeChatViewLogic
import unnamed.ExecEntity
import unnamed.WidgetEditProvider

/**
 * 支付宝/微信快捷启动小组件的编辑功能提供者
 * 处理文字颜色、背景颜色和透明度的编辑功能。
 */
class QuickStartAlipayOrWeChatEditProvider(info: ExecEntity) : WidgetEditProvider(info) {

    // 延迟初始化配置
    private val configLazy: Lazy<QuickStartCustomConfig> = lazy {
        // 尝试从info解析配置，为空则按code生成默认配置
        getExecEntity().parseConfig(QuickStartCustomConfig::class.java)
            ?: QuickStartCustomConfig.create(getExecEntity().code)
    }

    // 按类型代码生成的默认配置
    private val defaultConfig: QuickStartCustomConfig = QuickStartCustomConfig.create(info.code)

    /**
     * 配置对象的访问器。返回Lazy委托的值。
     */
    private val config get() = configLazy.value

    /**
     * 将当前配置序列化为JSON
     */
    override fun getConfigJson(): String {
        // Reading config here triggers the lazy parse if no update has touched it yet.
        return GsonUtils.toJson(config)
    }

    private val viewLogic = QuickStartAlipayOrWeChatViewLogic()

    /**
     * 应用文字颜色到UI，更新配置并刷新视图。
     *
     * @param bean 要应用的颜色配置
     */
    override fun updateTextColor(bean: ColorBean) {
        // The config is changed before the view, so the serialized JSON holds the new color even
        // if the view update does nothing.
        config.textColor = bean
        viewLogic.updateTextColor(rootView, bean)
    }

    /**
     * 应用透明度到UI，更新配置并刷新视图。
     *
     * @param alpha 要应用的透明度值
     */
    override fun updateAlpha(alpha: Int) {
        // The base class gets the alpha first; the value is then kept in config and turned into a
        // background resource on the view.
        super.updateAlpha(alpha)
        config.alpha = alpha
        viewLogic.updateBackgroundResource(rootView, alpha)
    }

    /**
     * 返回支持的编辑配置列表
     */
    override fun getEditConfigs(): List<EditConfig> {
        // Entries are returned in this order: background, alpha, then text color, each read from
        // the current config.
        val configs = mutableListOf<EditConfig>()
        configs.add(EditConfig.BackgroundColor(config.backgroundColor))
        configs.add(EditConfig.Alpha(config.alpha))
        configs.add( EditConfig.TextColor(config.textColor))
        return configs
    }

    /**
     * 获取布局 ID
     * @param code 用于获取布局 ID 的代码
     * @return 布局 ID
     */
    override fun getLayoutRes(code: String): Int {
        // Alipay and WeChat share a layout for each size. For example, Quick_Start_WeChat_44.code
        // selects the 44 layout. Any other code, unknown ones included, falls through to the 22
        // layout.
        return when (code) {
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_WeChat_42.code ->
                R.layout.view_widget_quick_start_alipay_or_wechat_42
            WidgetType.Quick_Start_Alipay_44.code ,
            WidgetType.Quick_Start_WeChat_44.code ->
                R.layout.view_widget_quick_start_alipay_or_wechat_44
            else  ->
                R.layout.view_widget_quick_start_alipay_or_wechat_22
        }
    }

    /**
     * bindWidget runs first. The three updates then copy config values back into config, which
     * leaves them unchanged, and apply them to rootView.
     */
    override fun initView(context: Context){
        viewLogic.bindWidget(context,rootView,getExecEntity())
        updateTextColor(config.textColor)
        updateAlpha(config.alpha)
        updateBackgroundColor(config.backgroundColor)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // The default background for this type is passed with the choice, so the view logic has
        // both values.
        viewLogic.updateBackground(rootView, choose, defaultConfig.backgroundColor)
    }
}

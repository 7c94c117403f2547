/*
 * Edits the iOS-style panel widgets, including the Apple Watch dial variant. That variant loads an
 * XPanelAppleWatchConfig, which carries an avatar option; other codes load a plain XPanelConfig.
 * Each style update calls the base class first, then stores the value in the shared lazy config
 * and redraws through XPanelIOSStyleLogic. initView refreshes content, updates the avatar for the
 * watch dial, then reapplies background, alpha and text color. onSave adds a tracking event for
 * the watch dial that records the chosen avatar type and unlock details.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

/**
 * XPanelIOSStyleEditProvider
 *
 * IOS风格小组件编辑提供类
 *
 * 功能：
 * 1. 处理小组件的编辑功能
 * 2. 配置管理
 * 3. 视图更新和刷新
 * 4. 背景、文字颜色、透明度、头像等样式编辑
 *
 */
class XPanelIOSStyleEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {

    /**
     * IOS风格逻辑处理类
     */
    private val iosStyleLogic = XPanelIOSStyleLogic()

    /**
     * 组件配置
     */
    private val config: Lazy<XPanelConfig> = lazy {
        // 根据组件类型选择不同的配置类
        if (getExecEntity().code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // 苹果手表组件使用特殊配置
            getExecEntity().parseConfig(XPanelAppleWatchConfig::class.java) ?: XPanelAppleWatchConfig()
        } else {
            // 其他IOS风格组件使用标准配置
            getExecEntity().parseConfig(XPanelConfig::class.java)
                ?: XPanelConfig.fromWidgetType(getExecEntity().code)
        }
    }

    /**
     * 获取组件配置
     */
    private val currentConfig: XPanelConfig
        get() = config.value

    /**
     * 获取头像选项列表
     * @return 头像选项列表，包括两个固定选项和内置头像
     */
    override fun getCustomAvatars(): ArrayList<CustomAvatarBean> {
        // Starts with two fixed entries of itemType -1 and 0, ahead of the built-in avatars.
        val result = arrayListOf(
            CustomAvatarBean(itemType = -1),
            CustomAvatarBean(itemType = 0)
        )
        // 添加内置头像列表
        result += AppWatchEnum.values()
            .filter { it != AppWatchEnum.Default }
            .map {
                // Each enum value other than Default becomes an itemType 1 entry with its resource
                // id and name.
                CustomAvatarBean(
                    resId = it.resId,
                    resName = it.resName,
                    itemType = 1
                )
            }
        // Size is two plus the number of non-Default enum values; for example, four such values
        // give six items.
        return result
    }

    /**
     * 获取布局资源ID
     * @param code 组件代码
     * @return 布局资源ID
     */
    override fun getLayoutRes(code: String): Int {
        // Only the watch dial uses the 22 preview layout; every other code, whether the color 42
        // code or not, gets the color 42 layout.
        return when (code) {
            WidgetType.XPanel_Apple_Color_42.code -> R.layout.view_widget_xpanel_color_42_1
            WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1_preview
            else -> R.layout.view_widget_xpanel_color_42_1
        }
    }

    /**
     * 获取配置JSON字符串
     */
    override fun getConfigJson(): String {
        // Gson serializes the runtime object, so a watch config's extra fields such as the avatar
        // are included.
        return GsonUtils.toJson(currentConfig)
    }

    /**
     * 更新头像
     */
    override fun updateAvatar() {
        // The base avatar handling runs first; the logic then draws the avatar from the current
        // config.
        super.updateAvatar()
        // 调用IOS风格逻辑处理头像更新
        iosStyleLogic.updateAvatar(
            rootView,
            currentConfig,
            getExecEntity()
        )
    }

    /**
     * 更新文字颜色
     * @param bean 颜色配置
     */
    override fun updateTextColor(bean: ColorBean) {
        // The base class runs first; the config and the redraw are updated afterwards.
        super.updateTextColor(bean)
        // 更新配置中的文字颜色
        currentConfig.textColor = bean
        // 调用IOS风格逻辑处理颜色更新
        iosStyleLogic.updateTextColor(
            rootView,
            bean,
            getExecEntity()
        )
    }

    /**
     * 更新背景透明度
     * @param alpha 透明度值
     */
    override fun updateAlpha(alpha: Int) {
        // The base class is called first, then the alpha is stored and the background image is
        // redrawn with it.
        super.updateAlpha(alpha)
        // 更新配置中的透明度
        currentConfig.alpha = alpha
        // 调用IOS风格逻辑处理透明度更新
        iosStyleLogic.setBackgroundImage(
            rootView,
            alpha
        )
    }

    /**
     * 获取编辑配置列表
     * 根据组件类型返回不同的编辑选项
     */
    override fun getEditConfigs(): List<EditConfig> {
        // The watch dial puts the avatar option first; other codes get background, alpha and text
        // color in that order.
        return if (getExecEntity().code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // 苹果手表组件需要额外的头像配置
            if (currentConfig is XPanelAppleWatchConfig) {
                // currentConfig has a custom getter, so Kotlin cannot smart-cast it after the is
                // check, and an explicit cast is needed.
                listOf(
                    (currentConfig as XPanelAppleWatchConfig).avatar,
                    EditConfig.BackgroundColor(currentConfig.backgroundColor),
                    EditConfig.Alpha(currentConfig.alpha),
                    EditConfig.TextColor(currentConfig.textColor)
                )
            } else {
                // Reached when the code is the watch dial but the config is a plain XPanelConfig;
                // the avatar option is omitted.
                listOf(
                    EditConfig.BackgroundColor(currentConfig.backgroundColor),
                    EditConfig.Alpha(currentConfig.alpha),
                    EditConfig.TextColor(currentConfig.textColor)
                )
            }
        } else {
            // 其他IOS风格组件只需要基本样式配置
            listOf(
                EditConfig.BackgroundColor(currentConfig.backgroundColor),
                EditConfig.Alpha(currentConfig.alpha),
                EditConfig.TextColor(currentConfig.textColor)
            )
        }
    }

    /**
     * 初始化组件界面
     * @param context 上下文
     */
    override fun initView(context: Context) {
        // 收集TextView引用，用于后续更新
        iosStyleLogic.collectTextViews(rootView)
        // 刷新组件内容
        iosStyleLogic.refreshWidget(rootView, getExecEntity())

        // 如果是苹果手表组件，需要更新头像
        if (getExecEntity().code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // Only the watch dial draws an avatar on init; other codes skip this step.
            updateAvatar()
        }

        // 应用当前配置
        updateBackgroundColor(currentConfig.backgroundColor)
        // Alpha is reapplied after the background color.
        updateAlpha(currentConfig.alpha)
        // Text color is applied last here, unlike the other providers, which apply it first.
        updateTextColor(currentConfig.textColor)
    }

    /**
     * 跟踪选择行为
     * 用于统计分析
     */
    override fun onSave() {
        // Base save handling always runs; the tracking below is extra and only for the watch dial.
        super.onSave()
        // 只有苹果手表组件才需要特殊统计
        if (getExecEntity().code == WidgetType.XPanel_Dial_AppleWatch.code && currentConfig is XPanelAppleWatchConfig) {
            // The cast is repeated because the custom-getter property cannot be smart-cast.
            val itemType = (currentConfig as XPanelAppleWatchConfig).avatar.customAvatarBean.itemType
            // 根据头像类型确定统计取值
            val logoPart = when (itemType) {
                // The branches on itemType 0 and 1 each select their own value; any other
                // itemType, including -1, takes the else branch.
                0 -> StringDecoder.decode("")
                // itemType 1 marks the built-in avatars created in getCustomAvatars.
                1 -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }
            // If unlockInfo, its activity reference or the referenced object is null, an empty
            // string is sent in that position.
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    logoPart,
                    WidgetDetailAct.unlockInfo?.unlockWayValue ?: "",
                    WidgetDetailAct.unlockInfo?.activityRef
                        ?.get()?.let { it.getMessageData() } ?: "",
                    getExecEntity().code
                )
            )
        }
    }

    /**
     * Overrides the base background update, which is still called first.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // The base call precedes storing the choice and redrawing through the iOS-style logic.
        super.updateBackgroundColor(choose)
        // 更新配置中的背景颜色
        currentConfig.backgroundColor = choose
        // 调用IOS风格逻辑处理背景颜色更新
        iosStyleLogic.updateBackgroundColor(
            rootView,
            choose,
            getExecEntity()
        )
    }
}

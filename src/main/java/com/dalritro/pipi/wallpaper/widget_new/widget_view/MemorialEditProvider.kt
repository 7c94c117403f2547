/*
 * Edits a memorial-day widget by loading its config from the exec entity, or from a default built
 * for the widget code when none can be parsed. Each edit callback writes into that single config
 * and then redraws the matching part of rootView through MemorialDayViewLogic. getConfigJson
 * serializes the config with all edits applied. onSave reports an analytics event built from the
 * memorial setting and the widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

/**
 * 纪念日卡片的编辑提供者
 */
class MemorialEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {

    /**
     * Evaluated once on first access, so every callback reads and mutates the same instance; a
     * null parse result falls back to the default for the code.
     */
    private val configLazy = lazy {
        getExecEntity().parseConfig(MemorialDayConfig::class.java) ?: MemorialDayConfig.createForCode(
            getExecEntity().code
        )
    }

    private val config by configLazy

    private val viewLogic = MemorialDayViewLogic()

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(rootView, rootView.context, config)
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(rootView, rootView.context, config)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // A fresh default for the same code is passed as the base config alongside the edited one.
        val oldBaseConfig = MemorialDayConfig.createForCode(getExecEntity().code)
        viewLogic.updateBackground(rootView, rootView.context, config, oldBaseConfig)
    }

    /**
     * Text and memorial setting are already EditConfig values, while background, alpha and text
     * color are wrapped from their current values.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.text,
            config.memorialSetting,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }

    /**
     * Draws texts, background, text color and alpha from the config, which must already exist when
     * this runs.
     */
    override fun initView(context: Context) {
        val oldBaseConfig = MemorialDayConfig.createForCode(getExecEntity().code)
        viewLogic.updateTexts(rootView, context, config)
        viewLogic.updateBackground(rootView, context, config, oldBaseConfig)
        viewLogic.updateTextColor(rootView, context, config)
        viewLogic.updateBackgroundAlpha(rootView, context, config)
    }

    // 4x2 的样式使用 42 布局，其余使用 22 布局
    override fun getLayoutRes(code: String): Int {
        // For example, Memorial_Birthday_42 maps to the 42 layout, and any unlisted code falls
        // back to the 22 layout.
        return when (code) {
            WidgetType.Memorial_Cute_Rabbit_22.code, WidgetType.Memorial_Love_22.code ->
                R.layout.view_widget_memorial_day_custom_22_1
            WidgetType.Memorial_Cute_Rabbit_42.code, WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Birthday_42.code -> R.layout.view_widget_memorial_day_custom_42_1
            else -> R.layout.view_widget_memorial_day_custom_22_1
        }
    }

    /**
     * Only texts are redrawn; colors and alpha keep their current view state.
     */
    override fun refreshView() {
        viewLogic.updateTexts(rootView, rootView.context, config)
    }

    /**
     * cycleTime values 1, 2 and 3 each select their own target module, and every other value,
     * including 0, takes the else branch.
     */
    override fun onSave() {
        // 埋点数据获取
        val mTargetModule = when (config.memorialSetting.cycleTime) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

        // Set only for cycleTime 0, based on whether the second value of the countdown is
        // positive; otherwise it is empty.
        val mAssociatedObject = if (config.memorialSetting.cycleTime == 0) {
            if (viewLogic.calculateCountdown(config.memorialSetting).second > 0) StringDecoder.decode("") else StringDecoder.decode("")
        } else ""
        val eventName = StringDecoder.decode("")
        val mClickLocation = StringDecoder.decode("")
        val mType2 = StringDecoder.decode("")
        val mSubject = StringDecoder.decode("")
        // Becomes empty when any step of the unlock-info chain yields null.
        val fromPage = WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: ""

        SensorsTracker.track2(
            eventName,
            SensorsTracker.buildEvent(mClickLocation, mType2, mSubject, mTargetModule, mAssociatedObject,
                fromPage, getExecEntity().code)
        )
    }
}

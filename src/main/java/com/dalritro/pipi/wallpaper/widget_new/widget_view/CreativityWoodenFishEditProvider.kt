/*
 * Drives the wooden-fish widget editor preview. The config is parsed lazily from the exec entity,
 * or created from the widget code when parsing returns null. Each color update stores the value in
 * config and pushes it to WoodenFishPreview together with a freshly built default config's value.
 * getEditConfigs hands out config's own click-text, effect, sound and auto-click objects rather
 * than copies, alongside wrapped background and text colors. onSave reports the chosen effect,
 * sound, auto-click state, the current detail page title and the widget code to analytics.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview
import unnamed.ExecEntity
import unnamed.QuickStartListener
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

class CreativityWoodenFishEditProvider(entity: ExecEntity) :
    WidgetEditProvider(entity) {

    /**
     * Lazy because rootView must already be inflated from getLayoutRes before findViewById can
     * locate the preview, so the first access has to come after inflation.
     */
    private val previewDelegate = lazy {
        rootView.findViewById<WoodenFishPreview>(R.id.woodenFishPreview)
    }
    private val preview: WoodenFishPreview by previewDelegate
    /**
     * The delegate is lazy, so config is created on first use and the same instance is returned
     * afterwards.
     */
    private val configDelegate = lazy {
        getExecEntity().parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.createForWidgetCode(getExecEntity().code)
    }
    private val config: WoodenFishConfig by configDelegate

    override fun initView(context: Context) {
        // The second argument is an unedited default for the same code, which the preview can fall
        // back to.
        preview.applyConfig(
            config,
            WoodenFishConfig.createForWidgetCode(getExecEntity().code)
        )
    }

    override fun bindListener(listener: QuickStartListener) {
    }

    override fun getLayoutRes(execType: String): Int {
        // For example, Creativity_WoodenFish2_42 maps to view_widget_woodenfish2_preview_42. Any
        // code not listed, including the first design's 22 size, gets
        // view_widget_woodenfish_preview_22.
        return when (execType) {
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.view_widget_woodenfish_preview_42
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.view_widget_woodenfish2_preview_22
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.view_widget_woodenfish2_preview_42
            else -> R.layout.view_widget_woodenfish_preview_22
        }
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        preview.setTextColors(
            bean,
            WoodenFishConfig.createForWidgetCode(getExecEntity().code).textColor
        )
    }

    /**
     * Only the preview text changes here; config.clickText is left as it is, so getConfigJson does
     * not see this value.
     */
    fun updateClickText(text: String) {
        preview.setText(text)
    }

    override fun updateAutoClick(autoClick: Boolean) {
        preview.setAutoClick(config.autoClick.auto)
    }

    override fun onSave() {
        // Page title of the currently open detail screen, empty if none
        val pageTitle = WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: ""
        // The event carries the effect name, sound name, an auto-click label chosen by
        // config.autoClick.auto, the page title and the widget code.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                config.specialEffects.effectName,
                config.sound.soundName,
                StringDecoder.decode(if (config.autoClick.auto) "" else ""),
                pageTitle,
                getExecEntity().code
            )
        )
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        preview.setBackgroundColors(
            choose,
            WoodenFishConfig.createForWidgetCode(getExecEntity().code).backgroundColor
        )
    }

    /**
     * Restores the preview text from the click-text value held in config.
     */
    override fun applyText() {
        preview.setText(config.clickText.text)
    }

    override fun updateAlpha(alpha: Int) {

    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    /**
     * Entries are listed in this order: click text, effects, sound, auto-click, background color,
     * text color.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.clickText,
            config.specialEffects,
            config.sound,
            config.autoClick,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.TextColor(config.textColor)
        )
    }

}

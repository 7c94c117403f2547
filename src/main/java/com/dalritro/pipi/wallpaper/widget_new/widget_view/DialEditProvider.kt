/*
 * Drives the edit preview for five dial-style clock widgets, using the entity's code to choose the
 * layout, the config type, the edit controls and the animations. A lazily parsed config is the
 * shared state: each edit callback writes into it and then hands it to DialViewLogic to redraw the
 * root view, and getConfigJson serializes that same instance. Vintage and Broken Screen carry a
 * ClockWeatherConfig whose weather area sets the display days and feeds a tracking event on save.
 * Clock_Dial_Simple alone offers a text color, and weather updates go to the view logic for every
 * code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

class DialEditProvider(appWidgetPo: ExecEntity) : WidgetEditProvider(appWidgetPo) {

    /**
     * One view-logic instance serves every redraw, from initView through the edit callbacks and
     * weather updates.
     */
    private val viewLogic = DialViewLogic()

    /**
     * Accepts exactly the five dial codes listed here; any other code returns false.
     */
    override fun isValidCode(code: String): Boolean {
        return when (code) {
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
                -> true
            else
                -> false
        }
    }

    // Weather dials keep a weather config, the other dials a plain clock config.
    private val config: ClockCustomConfig by lazy {
        // Parsed once on first access, so later edits change this one instance. If parsing yields
        // null, the weather dials fall back to a default ClockWeatherConfig, and the others fall
        // back to ClockCustomConfig.forCode. For example, Macaron with no stored config gets
        // forCode(Macaron's code).
        when (getExecEntity().code) {
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
                -> appWidgetPo.parseConfig(ClockWeatherConfig::class.java)
                ?: ClockWeatherConfig()
            else
                -> appWidgetPo.parseConfig(ClockCustomConfig::class.java)
                ?: ClockCustomConfig.forCode(getExecEntity().code)
        }
    }

    /**
     * The else branch covers Macaron, and it also gives any unlisted code the macaron preview
     * layout.
     */
    override fun getLayoutRes(code: String): Int {
        return when (code) {
            WidgetType.XPanel_Dial_Taikongren.code ->
                R.layout.layout_widget_dial_taikongren_22_1_preview

            WidgetType.Clock_Dial_Simple.code ->
                R.layout.layout_widget_dial_simple_22_1_preview

            WidgetType.XPanel_Dial_Vintage.code ->
                R.layout.layout_widget_xpanel_vintage_clock_44_1_preview

            WidgetType.XPanel_Dial_Broken_Screen.code ->
                R.layout.layout_widget_xpanel_broken_screen_clock_22_1_preview

            else ->
                R.layout.layout_widget_dial_macaron_22_1_preview
        }
    }

    /**
     * Only the three dials with editable settings serialize the config. Taikongren and Macaron
     * return a decoded constant instead.
     */
    override fun getConfigJson(): String {
        return when (getExecEntity().code) {
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
            WidgetType.Clock_Dial_Simple.code,
                -> GsonUtils.toJson(config)
            else
                -> StringDecoder.decode("")
        }
    }

    /**
     * Dial info is drawn for every code first. Only the styled dials then apply their config, and
     * Taikongren and Macaron get no styling here.
     */
    override fun initView(context: Context) {
        viewLogic.updateDialInfo(rootView, context, getExecEntity())
        when (getExecEntity().code) {
            WidgetType.Clock_Dial_Simple.code ->
            {
                viewLogic.updateTextColor(rootView, context, getExecEntity(), config)
                viewLogic.updateBackground(rootView, context, getExecEntity(), config)
                viewLogic.updateBackgroundAlpha(rootView, context, getExecEntity(), config)
            }
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                viewLogic.updateBackground(rootView, context, getExecEntity(), config)
                viewLogic.updateBackgroundAlpha(rootView, context, getExecEntity(), config)
            }
        }
    }

    /**
     * Runs for every code, not only the weather dials, and passes the current config along with
     * the possibly null weather.
     */
    override fun onWeatherUpdated(locationWeather: WeatherFetcher.LocationWeather?) {
        viewLogic.updateWeather(rootView, rootView.context, getExecEntity(), config, locationWeather)
    }

    override fun onSave() {
        // The base save runs first, and the tracking event below is added only for the two weather
        // dials.
        super.onSave()
        when (getExecEntity().code) {
            WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code -> {
                // If the config is not a weather config, no event is sent.
                val cfg = config as? ClockWeatherConfig ?: return
                // Location sources 1, 2 and 3 each map to their own decoded label, and any other
                // value, including 0, maps to a fallback label.
                val sourceValue = when (cfg.customArea.locationBean.source) {
                    1 -> StringDecoder.decode("")
                    2 -> StringDecoder.decode("")
                    3 -> StringDecoder.decode("")
                    else -> StringDecoder.decode("")
                }
                // The event carries the chosen city, the unlock way and message data from
                // WidgetDetailAct.unlockInfo (an empty string when absent), the widget code and
                // the source label.
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        cfg.customArea.locationBean.city,
                        WidgetDetailAct.unlockInfo?.unlockWayValue ?: "",
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                        getExecEntity().code,
                        sourceValue
                    )
                )
            }
        }
    }

    /**
     * Weather dials use the weather area's dailyNum. The base value is used for the other codes,
     * and also when the config is not a ClockWeatherConfig.
     */
    override fun getDisplayDays(): Int {
        return when (getExecEntity().code) {
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code
                -> (config as? ClockWeatherConfig)?.customArea?.dailyNum ?: super.getDisplayDays()
            else -> super.getDisplayDays()
        }
    }

    /**
     * For example, Vintage with a parsed ClockWeatherConfig yields the weather area, then
     * background color, then alpha. Without that config type, only the last two are offered.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return when (getExecEntity().code) {
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code
                -> if (config is ClockWeatherConfig) listOf((config as ClockWeatherConfig).customArea, EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha))
            else listOf(EditConfig.BackgroundColor(config.backgroundColor),EditConfig.Alpha(config.alpha))

            // Only this dial offers text color. Taikongren and Macaron get an empty list.
            WidgetType.Clock_Dial_Simple.code -> listOf(
                EditConfig.TextColor(config.textColor),
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha)
            )

            else -> emptyList()
        }
    }

    /**
     * The base handler runs, then the shared config is updated before the redraw, so getConfigJson
     * sees the new color.
     */
    override fun updateTextColor(bean: ColorBean) {
        super.updateTextColor(bean)
        config.textColor = bean
        viewLogic.updateTextColor(rootView, rootView.context, getExecEntity(), config)
    }

    /**
     * Same order as the text color: base handler, config write, then background redraw from the
     * config.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        super.updateBackgroundColor(choose)
        config.backgroundColor = choose
        viewLogic.updateBackground(rootView, rootView.context, getExecEntity(), config)
    }

    /**
     * The alpha is stored in the config before the redraw, because updateBackgroundAlpha reads it
     * from there.
     */
    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(rootView, rootView.context, getExecEntity(), config)
    }

    /**
     * Clock_Dial_Simple starts no animation. A missing view id returns null and is skipped by the
     * safe call.
     */
    override fun startAnimations() {
        when (getExecEntity().code) {
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
                -> rootView.findViewById<FrameLayout>(R.id.flSecond)?.scheduleLayoutAnimation()

            // Taikongren also animates its two translate layers and its light layer, besides the
            // seconds layer.
            WidgetType.XPanel_Dial_Taikongren.code -> {
                rootView.findViewById<FrameLayout>(R.id.flSecond)?.scheduleLayoutAnimation()
                rootView.findViewById<FrameLayout>(R.id.flTranslate1)?.scheduleLayoutAnimation()
                rootView.findViewById<FrameLayout>(R.id.flTranslate2)?.scheduleLayoutAnimation()
                rootView.findViewById<FrameLayout>(R.id.flTranslateLight)?.scheduleLayoutAnimation()
            }
        }
    }
}

/*
 * Drives the edit preview of a simple weather widget. It takes its config from the exec entity, or
 * a default built from the widget code, and picks one of two preview layouts by that code. Each
 * edit override calls super, stores the new value in the shared config, then passes the view work
 * to XPanelSimpleWeatherLogic on rootView. getConfigJson serializes that same config, so all edits
 * made so far are included. initView must collect the text views before any styling is replayed.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

/**
 * 天气插件编辑容器
 */
class XPanelSimpleWeatherEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {
    private val logic = XPanelSimpleWeatherLogic()

    /**
     * Built on first access. When parseConfig returns null, a default is made from the entity's
     * code instead.
     */
    private val configLazy = lazy {
        getExecEntity().parseConfig(XPanelSimpleWeatherConfig::class.java)
            ?: XPanelSimpleWeatherConfig.fromWidgetType(getExecEntity().code)
    }
    /**
     * Every method reads and writes this one instance, so edits stay in it until saved.
     */
    private val config by configLazy
    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun initView(context: Context) {
        // 初始化logic数据
        logic.collectTextViews(rootView)

        // Replays the stored values through the overrides so the preview matches the config; each
        // call also writes the same value back to config.
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
        updateTextColor(config.textColor)
    }

    override fun getLayoutRes(code: String): Int {
        // Only the XPanel_Simple_Weather_42 code gets the 42 layout; any other code, unknown ones
        // included, falls to the 22 layout.
        return if (code == WidgetType.XPanel_Simple_Weather_42.code) {
            R.layout.layout_widget_simple_weather_42_1_preview
        } else {
            R.layout.layout_widget_simple_weather_22_1_preview
        }
    }

    /**
     * customArea is already an EditConfig and goes first; the other three are wrapped from current
     * config values.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.customArea,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }

    /**
     * The day count shown comes straight from customArea.dailyNum.
     */
    override fun getDisplayDays(): Int {
        return config.customArea.dailyNum
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        super.updateBackgroundColor(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(rootView, choose, getExecEntity())
    }

    override fun updateTextColor(bean: ColorBean) {
        super.updateTextColor(bean)
        config.textColor = bean
        logic.updateTextColor(bean, getExecEntity())
    }

    override fun updateAlpha(value: Int) {
        super.updateAlpha(value)
        config.alpha = value
        logic.setBackgroundAlpha(rootView, value)
    }

    override fun onSave() {
        super.onSave()
        // 上报分享的方式、城市、
        val shareWay = when (config.customArea.locationBean.source) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        val city = config.customArea.locationBean.city
        val info = WidgetDetailAct.unlockInfo
        // Missing unlock info or a cleared activity reference gives empty strings for those fields
        // rather than failing.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                city, info?.unlockWayValue ?: "",
                info?.activityRef?.get()?.getMessageData() ?: "",
                shareWay,
                getExecEntity().code
            )
        )
    }

    /**
     * A null weather is passed on to the logic unchanged.
     */
    override fun onWeatherUpdated(weather: WeatherFetcher.LocationWeather?) {
        super.onWeatherUpdated(weather)
        logic.updateWeatherViews(rootView, getExecEntity(), weather)
    }
}

/*
 * Abstract full-size FrameLayout for widget detail previews. The constructor calls the subclass's
 * inflateContent, which stacks layouts through addLayout and binds them. fetchWeather later passes
 * successful results back through onWeatherUpdated.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.WidgetHelper

/**
 * 超级桌面详情
 */
abstract class SuperWidgetDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : FrameLayout(context, attr, defStyleAttr) {
    val viewCache = mutableMapOf<Int, View>()
    val helper = WidgetHelper()

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // This runs inside the superclass constructor, before subclass property initializers, so
        // inflateContent cannot rely on fields the subclass declares.
        initContent()
    }

    private fun initContent() {
        inflateContent()
    }

    /**
     * 子类实现：加载内容布局并绑定数据
     */
    abstract fun inflateContent()

    /**
     * 添加布局
     */
    fun addLayout(id: Int) {
        // Passing this as the parent, with attachToRoot set to false, turns the root's layout
        // attributes into FrameLayout params before addView.
        val view = LayoutInflater.from(context).inflate(id, this, false)
        addView(view)
    }

    open fun findCachedView(id: Int): View? {
        // The non-local return skips storing a missing id, so a null result is looked up again on
        // the next call.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    // 可被子类覆盖
    open fun getForecastDays(): Int = 4

    open fun onWeatherUpdated(info: WeatherFetcher.LocationWeather) {}

    fun fetchWeather(bean: LocationBean) {
        val fetcher = WeatherFetcher(context)

        // The forecast length comes from getForecastDays, so subclasses can change the default of
        // 4.
        fetcher.fetchWeather(bean, getForecastDays()) { result ->
            handleWeatherResult(this, result)
        }
    }

    companion object {
        private fun handleWeatherResult(
            view: SuperWidgetDetailView,
            result: Result<WeatherFetcher.LocationWeather>
        ) {
            // Failed results are dropped silently, so onWeatherUpdated is only called with a
            // successful result.
            val weatherInfo = result.getOrNull() ?: return
            view.onWeatherUpdated(weatherInfo)
        }
    }
}

/*
 * Follows the same flow as the moon-night view, using the smart-purple layouts and
 * SmartPurpleWidgetBinder. It binds once when built and binds weather again on every successful
 * fetch.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.SmartPurpleWidgetBinder

/**
 * 智能紫
 */
class SmartPurpleDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context = context, attr = attr, defStyleAttr = defStyleAttr) {
    override fun inflateContent() {
        addLayout(R.layout.view_super_widget_smart_purple_46_1)
        addLayout(R.layout.layout_super_widget_smart_purple_46_1)
        SmartPurpleWidgetBinder().bind(this)
    }
    override fun onWeatherUpdated(info: WeatherFetcher.LocationWeather) {
        // The empty base hook runs first, then the binder writes the new forecast into the views.
        super.onWeatherUpdated(info)
        SmartPurpleWidgetBinder().bindWeather(this, info)
    }
    /**
     * This map is separate from the base viewCache, and the overrides below use only this map.
     */
    val cachedViews = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun findCachedView(id: Int): View? {
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

}

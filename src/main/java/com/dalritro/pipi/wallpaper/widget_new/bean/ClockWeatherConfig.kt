/*
 * A clock config that keeps the inherited defaults and adds a weather area, which defaults to
 * LocationBean.defaultLocation().
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class ClockWeatherConfig(var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(LocationBean.defaultLocation())) : ClockCustomConfig()

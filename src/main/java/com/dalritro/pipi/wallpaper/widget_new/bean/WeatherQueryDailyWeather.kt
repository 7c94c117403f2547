/*
 * Describes one forecast day: its sky condition, that condition's description, and the day's high
 * and low temperatures, each with a default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class WeatherQueryDailyWeather(
        val date: String? = "",
        val skycon: String? = "",
        val skyconDes: String? = "",
        val temperatureMax: Int? = 0,
        val temperatureMin: Int? = 0
)

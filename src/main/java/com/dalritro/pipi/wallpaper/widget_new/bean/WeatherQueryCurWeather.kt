/*
 * Holds one snapshot of current weather as an immutable value. Every field is nullable and has a
 * default, so a partly filled payload still builds an object.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class WeatherQueryCurWeather(
        val temperature: Int? = 0,
        val apparentTemperature: Int? = 0,
        val skycon: String? = "",
        val skyconDes: String? = "",
        val temperatureMax: Int? = 0,
        val temperatureMin: Int? = 0,
        val comfortLevel: String? = StringDecoder.decode(""),
        val comfortDes: String? = ""
)

/*
 * Adds a weather area, seeded from LocationBean.defaultLocation, to the shared panel settings, and
 * picks the starting area by widget type code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoder

@Keep
class XPanelSimpleWeatherConfig(
    var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(
        LocationBean.defaultLocation()
    ),
    textColor: ColorBean = ColorBean.fromColor(Color.WHITE),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
    alpha: Int = 100
) : XPanelConfig(textColor, backgroundColor, alpha) {


    companion object {
        /**
         * Only the XPanel_Simple_Weather_42 code gets an area built with the extra argument 4;
         * every other code, unknown ones included, gets the constructor defaults.
         */
        fun fromWidgetType(type: String): XPanelSimpleWeatherConfig {
            return when (type) {
                WidgetType.XPanel_Simple_Weather_42.code -> {
                    XPanelSimpleWeatherConfig(
                        EditConfig.CustomAreaWeather(
                            LocationBean.defaultLocation(),
                            4
                        )
                    )
                }
                else -> {
                    // Uses every default: the default location, white text over a decoded
                    // background color, and alpha 100.
                    XPanelSimpleWeatherConfig()
                }
            }
        }

    }
}

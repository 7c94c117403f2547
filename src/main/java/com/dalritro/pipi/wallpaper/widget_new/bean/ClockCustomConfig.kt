/*
 * Holds and produces the default settings of a clock widget: text color, background (an image
 * resource or a color), alpha and a 24-hour flag. The class is open and every constructor
 * parameter has a default, so ClockWeatherConfig can extend it with a no-argument call. forCode
 * picks a preset by WidgetType code and returns a new instance each time. Codes it does not list
 * get the same values as the constructor defaults.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecoder

@Keep
open class ClockCustomConfig(
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
    var alpha: Int = 100,
    var is24HourFormat: Boolean = true
) {
    companion object ClockConfigFactory {
        /**
         * Size variants of one style share a branch and differ only in their background image.
         * Every branch sets alpha to 100 and is24HourFormat to true, so only the color and the
         * background vary.
         */
        fun forCode(code: String): ClockCustomConfig {
            return when (code) {
                WidgetType.Clock_Kulomi_22.code -> ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_kulomi_clock_22_1),
                    alpha = 100,
                    is24HourFormat = true
                )
                WidgetType.Clock_Kulomi_42.code -> ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_kulomi_clock_42_1),
                    alpha = 100,
                    is24HourFormat = true
                )
                // The inner when tests the code again to choose the size-specific image, and
                // Clock_Simple_22 reaches it through the else arm. The text color comes from
                // Color.parseColor on a decoded string.
                WidgetType.Clock_Simple_22.code, WidgetType.Clock_Simple_42.code, WidgetType.Clock_Simple_44.code -> ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                    backgroundColor = BackgroundColorChoose.fromResId(
                        when (code) {
                            WidgetType.Clock_Simple_42.code -> R.mipmap.bg_widget_simple_clock_42_1
                            WidgetType.Clock_Simple_44.code -> R.mipmap.bg_widget_simple_clock_44_1
                            else -> R.mipmap.bg_widget_simple_clock_22_1
                        }
                    ),
                    alpha = 100,
                    is24HourFormat = true
                )
                // Vitality follows the same pattern: Clock_Vitality_22 falls to the inner else and
                // gets the 22 image, and both sizes use white text.
                WidgetType.Clock_Vitality_22.code, WidgetType.Clock_Vitality_42.code -> ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResId(
                        when (code) {
                            WidgetType.Clock_Vitality_42.code -> R.mipmap.bg_widget_vitality_clock_42_1
                            else -> R.mipmap.bg_widget_vitality_clock_22_1
                        }
                    ),
                    alpha = 100,
                    is24HourFormat = true
                )
                else -> ClockCustomConfig(
                    textColor = ColorBean.fromColor(Color.BLACK),
                    backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                    alpha = 100,
                    is24HourFormat = true
                )
            }
        }
    }
}

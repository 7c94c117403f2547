/*
 * Builds the default look of a calendar widget for a WidgetType code: a text color, a background
 * that is either an image resource or a color, and an alpha. Each forCode call returns a new,
 * mutable data class instance.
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
data class CalendarCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int,
) {
    companion object CalendarConfigFactory {
        /**
         * Both listed Calendar_Regular codes get their own background image and a text color
         * parsed by Color.parseColor from a StringDecoder.decode string. Any other code gets black
         * text on a background color decoded the same way, and alpha is 100 in every branch.
         */
        fun forCode(code: String): CalendarCustomConfig {
            return when (code) {
                WidgetType.Calendar_Regular_1.code -> CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_non_mainstream_red_22_1),
                    alpha = 100
                )
                WidgetType.Calendar_Regular_2.code -> CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_cute_clouds_22_1),
                    alpha = 100
                )
                else -> CalendarCustomConfig(
                    textColor = ColorBean.fromColor(Color.BLACK),
                    backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                    alpha = 100
                )
            }
        }
    }
}

/*
 * Gives creativity widgets their default background and alpha, keyed by WidgetType code. Unlike
 * the clock and calendar configs, it carries no text color. The class is open and its parameters
 * have defaults. forCode creates a new instance on each call and sets only the background, so
 * alpha stays at the default of 100.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.R as AndroidR
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.StringDecoder

@Keep
open class CreativityConfig(
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
    var alpha: Int = 100
) {
    companion object CreativityConfigFactory {
        /**
         * Unlisted codes get the fan1 image, not the constructor's decoded background color, so
         * for an unknown code the default constructor and forCode give different backgrounds.
         */
        fun forCode(code: String): CreativityConfig {
            return when (code) {
                WidgetType.Creativity_Fan3_22.code -> CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_creativity_fan3_22_1),
                )
                WidgetType.Creativity_Fan2_22.code -> CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_creativity_fan2_22_1),
                )
                WidgetType.Creativity_Record1_22.code -> CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_creativity_record1_22_1),
                )
                // The flying spaceman and both air conditioner sizes pass the platform's
                // transparent color resource through fromResId instead of an image.
                WidgetType.Creativity_FlyingSpaceman_22.code -> CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(AndroidR.color.transparent),
                )
                WidgetType.Creativity_FerrisWheel_22.code -> CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_creativity_ferriswheel_22_2),
                )
                WidgetType.Creativity_AirConditioner_22.code, WidgetType.Creativity_AirConditioner_42.code -> CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(AndroidR.color.transparent),
                )
                else -> CreativityConfig(
                    backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.img_widget_creativity_fan1_22_1),
                )
            }
        }
    }
}

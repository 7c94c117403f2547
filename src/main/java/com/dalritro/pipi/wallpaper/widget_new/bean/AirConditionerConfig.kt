/*
 * Holds an air-conditioner widget's settings: an effect flag, plus the background and alpha passed
 * to CreativityConfig. createDefault returns an instance with every default: effect off, alpha 100
 * and the bg_widget_crativity_shake_avatar_1 mipmap as background.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

@Keep
class AirConditionerConfig(
    var effect: Boolean = false,
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_crativity_shake_avatar_1),
    alpha: Int = 100
) : CreativityConfig(backgroundColor,alpha) {

    companion object{
        fun createDefault(widgetCode:String):AirConditionerConfig{
            return AirConditionerConfig()
        }
    }
}

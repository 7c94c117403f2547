/*
 * Bundles the desktop audio widget's settings: the chosen voice and avatar inside a
 * DesktopAudioSetting, a background, a text color and an alpha value. forWidgetCode picks the
 * default background from the widget code. The 42 variant gets its own image, and every other code
 * gets the 22 image. All other fields keep their constructor defaults.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * By default the voice is an empty DesktopAudioBean and the avatar starts as type 1 with an empty
 * path and name.
 */
@Keep
class DesktopAudioConfig(
    val desktopAudio: EditConfig.DesktopAudioSetting = EditConfig.DesktopAudioSetting(
        DesktopAudioBean(),
        DesktopAudioAvatarBean(itemType = 1),
        "",
        ""
    ),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_desktop_audio_22_1),
    var textColor: ColorBean = ColorBean.fromColor(Color.WHITE),
    var alpha: Int = 100
){
    companion object{
        /**
         * Any code that is not the 42 code, including an empty or unknown one, falls to the else
         * branch instead of failing.
         */
        fun forWidgetCode(widgetCode: String): DesktopAudioConfig {
            return when(widgetCode){
                WidgetType.Creativity_DesktopAudio_42.code-> {
                    DesktopAudioConfig(
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_desktop_audio_42_1)
                    )
                }
                else -> {
                    DesktopAudioConfig(
                        backgroundColor = BackgroundColorChoose.fromResId(R.mipmap.bg_widget_desktop_audio_22_1)
                    )
                }
            }
        }
    }
}

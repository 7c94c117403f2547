/*
 * Holds the editable settings of a wooden fish widget: text colour, tap text, special effect,
 * tapping method and sound. Background colour and alpha are plain constructor parameters, not
 * properties here; they are handed straight to CreativityConfig. Every parameter has a default, so
 * a no-argument instance is already a complete configuration. The companion picks, by widget code,
 * which background a new instance starts with.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoder

/**
 * 有关木鱼创意组件属性的配置
 */
@Keep
class WoodenFishConfig(
        var textColor: ColorBean = ColorBean(Color.parseColor(StringDecoder.decode(""))),
        var clickText: EditConfig.CustomText = EditConfig.CustomText(StringDecoder.decode(""),StringDecoder.decode(""), 8),
        var specialEffects: EditConfig.SpecialEffects = EditConfig.SpecialEffects("", 0),
        var autoClick: EditConfig.WoodenFishTappingMethod = EditConfig.WoodenFishTappingMethod(false),
        var sound: EditConfig.WoodenFishSound = EditConfig.WoodenFishSound(WoodenFishSound.Crisp.soundName),
        backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
        alpha: Int = 100
) : CreativityConfig(backgroundColor, alpha) {
    companion object {
        /**
         * Only the Creativity_WoodenFish2_22 and Creativity_WoodenFish2_42 codes get an explicitly
         * chosen background; any other string, unknown codes included, takes the else branch.
         */
        fun createForWidgetCode(code: String): WoodenFishConfig = if (code == WidgetType.Creativity_WoodenFish2_22.code || code == WidgetType.Creativity_WoodenFish2_42.code) {
            // Only backgroundColor is overridden, so text, effect, tapping method, the Crisp sound
            // and alpha 100 keep their defaults.
            WoodenFishConfig(

                    backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode(""))
            )
        } else {
            WoodenFishConfig()
        }
    }
}

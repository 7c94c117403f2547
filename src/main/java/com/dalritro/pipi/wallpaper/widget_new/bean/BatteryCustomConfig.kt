/*
 * Holds a battery widget's text colour, background and alpha, which defaults to 100.
 * createForWidget picks the starting colour and background from a widget type code.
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
data class BatteryCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int = 100
) {
    companion object{
        fun createForWidget(type:String):BatteryCustomConfig{
            // The type string is compared with the code of each listed WidgetType. A code that
            // matches no branch falls through to else.
            return when(type){
                // Both XPanel_Expression codes share one case: white text on a transparent
                // background.
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code->{
                    BatteryCustomConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromResId(android.R.color.transparent)
                    )
                }
                // XPanel_Mlik_TEA_BEAR_22 gets a text colour parsed from a string and its own
                // bg_widget_milk_tea_bear_22_1 mipmap as background.
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code->{
                    BatteryCustomConfig(
                        ColorBean.fromColor(
                            Color.parseColor(
                                StringDecoder.decode("")
                            )
                        ),
                        BackgroundColorChoose.fromResId(R.mipmap.bg_widget_milk_tea_bear_22_1)
                    )
                }
                else -> {
                    // Every other code gets a parsed text colour on a transparent background.
                    // Alpha keeps its default of 100 in all three branches.
                    BatteryCustomConfig(
                        ColorBean.fromColor(
                            Color.parseColor(
                                StringDecoder.decode("")
                            )
                        ),
                        BackgroundColorChoose.fromResId(android.R.color.transparent)
                    )
                }
            }
        }
    }
}

/*
 * Holds the text color, background and alpha that panel widgets share, and maps a widget type code
 * to that type's starting values. fromWidgetType puts all sizes of one design into a single
 * branch, so those sizes start alike. The dinosaur design is the exception: each of its sizes
 * points at its own background image. Subclasses pass their three values up through this
 * constructor, so this class owns these fields for all of them.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringDecoder

/**
 * Open so that panel variants can add their own fields; alpha defaults to 100, which is also the
 * value every branch of fromWidgetType passes.
 */
@Keep
open class XPanelConfig(
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(Color.WHITE),
    var alpha: Int = 100
) {
    companion object {
        /** Default panel config for the given widget type code. */
        fun fromWidgetType(type: String): XPanelConfig {
            // Matches the code string exactly; any code not listed, unknown or empty ones
            // included, falls to the else branch.
            return when (type) {
                WidgetType.XPanel_Astronaut_44.code,
                WidgetType.XPanel_Astronaut_42.code,
                WidgetType.XPanel_Astronaut_22.code,
                -> {
                    // Astronaut sizes take both their text color and their background from decoded
                    // color strings; Color.parseColor throws IllegalArgumentException if the text
                    // is not a color it can parse.
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }

                WidgetType.XPanel_Classic_22.code,
                WidgetType.XPanel_Classic_42.code,
                WidgetType.XPanel_Classic_44.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.BLACK),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }

                // 恐龙
                WidgetType.XPanel_Dinosaur_22.code -> {
                    // Dinosaur sizes share a parsed text color but each size names its own mipmap
                    // background, so a new size needs its own branch and image.
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_22_1),
                        100
                    )
                }

                WidgetType.XPanel_Dinosaur_42.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_42_1),
                        100
                    )
                }

                WidgetType.XPanel_Dinosaur_44.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_dinosaur_44_1),
                        100
                    )
                }

                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code,
                WidgetType.XPanel_Fat_Shark_44.code,
                -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }

                // Only this one size of the Apple_Color design is mapped; its other sizes get the
                // else default.
                WidgetType.XPanel_Apple_Color_42.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromResId(R.mipmap.bg_widget_xpanel_color_42_1),
                        100
                    )
                }
                else -> {
                    // Fallback uses black text over a decoded background color, the same values as
                    // the Classic branch.
                    XPanelConfig(
                        ColorBean.fromColor(Color.BLACK),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }
            }
        }
    }
}

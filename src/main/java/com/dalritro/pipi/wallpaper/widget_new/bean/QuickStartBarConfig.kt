/*
 * Builds the default quick-start bar settings for a widget type code: which apps the bar lists,
 * the text colour, the background and the alpha. The companion's create picks one preset by
 * comparing the code against WidgetType codes. Any code that matches none of them falls back to a
 * four-app preset. Every preset builds its colours the same way and uses an alpha of 100.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum

import unnamed.StringDecoder

@Keep
data class QuickStartBarConfig constructor(
    var barItems: List<QuickStartApp4DbBean>,
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int
) {

    companion object {

        /**
         * The result is never null, and the first matching branch wins.
         */
        fun create(code: String) =

            when (code) {
                WidgetType.Quick_Start_Bar_12.code -> {
                    // Color.parseColor throws IllegalArgumentException when its text is not a
                    // colour it accepts, so create fails for the preset that hits it.
                    QuickStartBarConfig(
                        listOf(QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName)),
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }

                WidgetType.Quick_Start_Bar_21.code -> {
                    QuickStartBarConfig(
                        listOf(QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage, AppEnum.KUAI_SHOU.appName)),
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }

                // This branch and the else branch pass mutableListOf, while the 12 and 21 presets
                // pass listOf, so only these lists can be cast back and changed in place.
                WidgetType.Quick_Start_Bar_22.code -> {
                    QuickStartBarConfig(
                        mutableListOf(
                            QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName),
                            QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage, AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                            QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage, AppEnum.WEI_BO.appName),
                        ),
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }

                else -> {
                    // This branch takes every code not matched above, including an empty string or
                    // a code from another widget family.
                    QuickStartBarConfig(
                        mutableListOf(
                            QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName),
                            QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage, AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                            QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage, AppEnum.WEI_BO.appName),
                            QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage, AppEnum.KUAI_SHOU.appName),
                        ),
                        ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100
                    )
                }
            }

    }

}

/*
 * Holds the editable look of a quick-start grid widget: text colour, background, alpha, icon
 * columns, icon corner and the app list shown. The companion factory builds a default config for a
 * widget type code. The sized variants differ only in their IconColumnNumBean arguments. Each also
 * gets white text, alpha 100, a default IconCorner and the app list that QuickStartWidgetHelper
 * returns at that moment.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoder

@Keep
data class QuickStartGridConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int,
    var iconColumnNum: IconColumnNumBean,
    var iconCorner: EditConfig.IconCorner,
    var appList: List<QuickStartApp4DbBean>,
) {

    companion object {
        // Default config for the given widget size code
        fun createForCode(code: String): QuickStartGridConfig {
            // The code is checked against each WidgetType code in turn; for example,
            // Quick_Start_Grid_42's code yields IconColumnNumBean(5, 4, 6).
            return when (code) {
                WidgetType.Quick_Start_Grid_22.code -> {
                    // The app list is fetched anew on every call, so each default reflects the
                    // helper's list at creation time.
                    QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100,
                        IconColumnNumBean(2, 2, 4),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAppDb4BeanList()
                    )
                }
                WidgetType.Quick_Start_Grid_42.code-> {
                    QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100,
                        IconColumnNumBean(5, 4, 6),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAppDb4BeanList()
                    )
                }
                WidgetType.Quick_Start_Grid_44.code -> {
                    QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100,
                        IconColumnNumBean(5, 5, 5),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAppDb4BeanList()
                    )
                }
                else -> {
                    // Any code matching no grid type still gets a full config, using
                    // IconColumnNumBean's no-argument constructor instead of throwing.
                    QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                        100,
                        IconColumnNumBean(),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.getAppDb4BeanList()
                    )
                }
            }

        }
    }
}

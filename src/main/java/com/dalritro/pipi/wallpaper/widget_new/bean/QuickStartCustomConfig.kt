/*
 * Picks the default text colour, background and alpha for a quick-start custom widget from its
 * type code. The Quick_Start_Alipay and Quick_Start_WeChat codes in sizes 22, 42 and 44 get white
 * text, and every other code gets black text.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringDecoder

@Keep
data class QuickStartCustomConfig constructor(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int
) {

    companion object {

        /**
         * The test is a chain of string equality checks, so a new code that needs white text must
         * be added to it. Both branches build the background the same way and set alpha to 100.
         */
        fun create(code: String) =

            if(code == WidgetType.Quick_Start_Alipay_22.code || code == WidgetType.Quick_Start_Alipay_42.code || code == WidgetType.Quick_Start_Alipay_44.code
                || code == WidgetType.Quick_Start_WeChat_22.code || code == WidgetType.Quick_Start_WeChat_42.code || code == WidgetType.Quick_Start_WeChat_44.code){
                QuickStartCustomConfig(
                     textColor = ColorBean.fromColor(Color.WHITE),
                     backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                     alpha = 100
                )
            }else{
                QuickStartCustomConfig(
                    textColor = ColorBean.fromColor(Color.BLACK),
                    backgroundColor = BackgroundColorChoose.fromColor(StringDecoder.decode("")),
                    alpha = 100
                )
            }

    }

}

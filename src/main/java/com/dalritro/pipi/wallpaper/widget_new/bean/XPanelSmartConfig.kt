/*
 * Holds the settings of a panel with an avatar and a text item; unlike the other panel configs, it
 * keeps its own color, background and alpha fields instead of extending XPanelConfig.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoder

/**
 * Every parameter has a default, so the no-argument call in createDefault gives the whole starting
 * state, with the avatar resource named by CustomAvatarEnum.Default and a parsed text color that
 * throws if the decoded string is not a color.
 */
@Keep
class XPanelSmartConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
            StringDecoder.decode(""),
            CustomAvatarBean(itemType = 1, resName = CustomAvatarEnum.Default.resName)
        ),
    var text: EditConfig.CustomText = EditConfig.CustomText(StringDecoder.decode(""), StringDecoder.decode(""), 15),
    var textColor: ColorBean = ColorBean.fromColor(Color.parseColor(StringDecoder.decode(""))),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResId(android.R.color.transparent),
    var alpha: Int = 100
) {
    companion object {
        fun createDefault(): XPanelSmartConfig {
            return XPanelSmartConfig()
        }
    }

}

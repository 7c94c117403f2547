/*
 * Holds one shortcut entry: the real app that was chosen (name, package, icon) and the custom
 * theme icon and label that replace it. It also holds list-display state for the category header
 * and for selection. Other code treats a non-empty package name as the sign that an entry is
 * filled.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
class CustomizeQuickBean : Serializable {

    /*app名字*/
    var appName: String? = StringDecoder.decode("")

    //选中的app的包名
    var appPackName: String? = null
    //选中的app对应的图标
    var appIcon: Drawable? = null

    /*选中的主题图标对应的名字*/
    var themeAppName: String = StringDecoder.decode("")
    //选中的主题图标
    var themeAppIcon: Bitmap? = null

    /*分类名称*/
    var pingYin: String? = null
    /*是否显示分类名称*/
    var firstPingYin: Boolean = false

    /*默认未选中*/
    var beenSelected: Boolean = false
}

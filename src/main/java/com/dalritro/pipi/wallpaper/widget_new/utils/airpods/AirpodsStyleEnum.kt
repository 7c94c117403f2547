package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import com.dalritro.pipi.wallpaper.R

/**
 * The earphone pop-up styles. Like WidgetType, a style's widget code is its entry name (the server's
 * codes are not in the source); [resName] names its pictures and its animation in the assets; [resId] is
 * the picture the style list shows for it (its case).
 */
enum class AirpodsStyleEnum(val resName: String, val resId: Int) {
    Xiao("xiao", R.mipmap.ic_airpods_style_xiao_case),
    Taikongren("taikongren", R.mipmap.ic_airpods_style_taikongren_case);

    val widgetCode: String get() = name

    /** the style as the tracking events name it */
    val recordName: String get() = name
}

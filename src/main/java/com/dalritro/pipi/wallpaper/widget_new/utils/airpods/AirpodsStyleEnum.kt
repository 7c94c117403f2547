package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

/**
 * The earphone pop-up styles. Like WidgetType, a style's widget code is its entry name (the server's
 * codes are not in the source); [resName] names its pictures and its animation in the assets.
 */
enum class AirpodsStyleEnum(val resName: String) {
    Xiao("xiao"),
    Taikongren("taikongren");

    val widgetCode: String get() = name

    /** the style as the tracking events name it */
    val recordName: String get() = name
}

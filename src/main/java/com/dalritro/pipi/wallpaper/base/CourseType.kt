/*
 * Names each tutorial video by feature and, for most features, by a phone-brand suffix such as HW,
 * XM, OPPO, VIVO or HONOR. Each constant's url comes from StringDecoder.decode when the enum class
 * is first loaded.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.StringDecoder

/**
 * 教程视频，url 为视频地址
 */
enum class CourseType(val url: String) {
    /**
     * Each brand variant is a separate constant, so a caller picks the constant for the device
     * itself. The features cover different brand sets; for example, PUSH_WIDGET exists only for
     * VIVO and XM, and the accessibility and float entries include HONOR.
     */
    ACCESSIBLE_FOR_HONOR(StringDecoder.decode("")),
    ACCESSIBLE_FOR_HW(StringDecoder.decode("")),
    ACCESSIBLE_FOR_OPPO(StringDecoder.decode("")),
    ACCESSIBLE_FOR_VIVO(StringDecoder.decode("")),
    ACCESSIBLE_FOR_XM(StringDecoder.decode("")),
    ASSORTED(StringDecoder.decode("")),
    CUSTOM_ICON(StringDecoder.decode("")),
    FLOAT_FOR_HONOR(StringDecoder.decode("")),
    FLOAT_FOR_HW(StringDecoder.decode("")),
    FLOAT_FOR_OPPO(StringDecoder.decode("")),
    FLOAT_FOR_VIVO(StringDecoder.decode("")),
    FLOAT_FOR_XM(StringDecoder.decode("")),
    MULTICLASS_WALLPAPER(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_HW(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_OPPO(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_VIVO(StringDecoder.decode("")),
    NEW_BLUETOOTH_FOR_XM(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_HW(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_OPPO(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_VIVO(StringDecoder.decode("")),
    NEW_SUPER_WIDGET_FOR_XM(StringDecoder.decode("")),
    NEW_WIDGET_FOR_HW(StringDecoder.decode("")),
    NEW_WIDGET_FOR_OPPO(StringDecoder.decode("")),
    NEW_WIDGET_FOR_VIVO(StringDecoder.decode("")),
    NEW_WIDGET_FOR_XM(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_HONOR(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_HW(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_OPPO(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_VIVO(StringDecoder.decode("")),
    PERMISSION_FOR_DECORATE_XM(StringDecoder.decode("")),
    PUSH_WIDGET_FOR_VIVO(StringDecoder.decode("")),
    PUSH_WIDGET_FOR_XM(StringDecoder.decode("")),
    TEXT_LOCK(StringDecoder.decode("")),
    THEME(StringDecoder.decode("")),
    /**
     * WIDGET and WIDGET_FOR_VIVO are separate entries, so the plain lookup and the vivo-specific
     * one each carry their own url.
     */
    WIDGET(StringDecoder.decode("")),
    WIDGET_FOR_VIVO(StringDecoder.decode(""))
}

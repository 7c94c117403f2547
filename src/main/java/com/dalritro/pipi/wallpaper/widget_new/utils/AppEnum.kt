package com.dalritro.pipi.wallpaper.widget_new.utils

import unnamed.StringDecoder

/**
 * The apps the quick-start widgets offer by default: package, shown name and icon. The packages and
 * names are hidden strings of the app; no icon resource is known for them (resId 0: none).
 */
enum class AppEnum(
    val appPackage: String,
    val appName: String,
    val resId: Int = 0,
    val horizontalResId: Int = 0,
    val verticalResId: Int = 0
) {
    WEI_XIN(StringDecoder.decode(""), StringDecoder.decode("")),
    ZHI_FU_BAO(StringDecoder.decode(""), StringDecoder.decode("")),
    WANG_YI_YUN_YIN_YUE(StringDecoder.decode(""), StringDecoder.decode("")),
    KUAI_SHOU(StringDecoder.decode(""), StringDecoder.decode("")),
    DOU_YIN(StringDecoder.decode(""), StringDecoder.decode("")),
    MEI_TUAN(StringDecoder.decode(""), StringDecoder.decode("")),
    QQ(StringDecoder.decode(""), StringDecoder.decode("")),
    WEI_BO(StringDecoder.decode(""), StringDecoder.decode("")),
    QQ_YIN_YUE(StringDecoder.decode(""), StringDecoder.decode("")),
    TAO_BAO(StringDecoder.decode(""), StringDecoder.decode("")),
    E_LE_ME(StringDecoder.decode(""), StringDecoder.decode("")),
    XIAO_HONG_SHU(StringDecoder.decode(""), StringDecoder.decode("")),
}

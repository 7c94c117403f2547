/*
 * Describes the bottom navigation: a nullable tab list and two flags, both starting true.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.StringDecoder

/**
 * 记录底部的导航栏
 */
@Keep
class MainTabBean {
    /**
     * 底部导航栏的tab列表
     */
    var tabList: ArrayList<MainTab>? = null

    /*
        是否为自然量
    */
    var naturalStatus = true

    /**
     * control是否控制app的主题
     */
    var controlAppStyle = true

    /**
     * Prints tabList through ArrayList's toString, or "null" when it is unset.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + tabList + ")"
    }

}

/*
 * User record attached to a device. The Int and String fields start at 0 or empty, except
 * firstDay, which starts true, and qqWxSkinAB, which starts at 1. wallpaperVipDto stays null until
 * it is assigned. Several flags repeat fields of DeviceInfo.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

/**
 * 设备userinfo
 */
@Keep
class DevicesUserInfo {
    /**
     * "prdId"
     */
    var prdId : Int = 0

    /**
     * "userLevel"
     */
    var userLevel : Int = 0

    /**
     * "useNum"
     */
    var useNum : Int = 0

    /**
     * "id"
     */
    var id : Int = 0

    /**
     * "deviceId"
     */
    var deviceId : String = ""

    /**
     * "vip"
     */
    var vip : Int = 0

    /**
     * 当前会员名称
     */
    var curVipName: String? = ""

    /**
     * 是否为首日
     */
    var firstDay : Boolean= true

    /**
     * "sex"
     */
    var sex : Int = 0

    /**
     * "vipFeatures"
     */
    var vipFeatures : Int = 0

    /**
     * "vipDoc"
     */
    var vipDoc : String = ""

    /**
     * QQ微信皮肤AB
     */
    var qqWxSkinAB : Int =  1

    /**
     * "popVipWindows"
     */
    var popVipWindows = 0

    /**
     * 首次欢迎页广告位AB
     */
    var firstStartAdPositionAB : Int =  0

    /**
     * 开启首页轮播列表弹出广告
     */
    var isPopAdForSlideHomeList :  Int =  0

    /**
     * The only nullable object field here, so callers must null-check it before reading.
     */
    var wallpaperVipDto : WallpaperVipDto?= null

    /**
     * Covers prdId, userLevel, useNum, id, deviceId and vip. VIP name, sex, features, AB flags and
     * wallpaperVipDto are left out.
     */
    override fun toString(): String {
        // Six decoded labels, each placed before its value, with ")" at the end.
        return StringDecoder.decode("") + prdId +
                StringDecoder.decode("") + userLevel +
                StringDecoder.decode("") + useNum +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + deviceId +
                StringDecoder.decode("") + vip + ")"
    }

}

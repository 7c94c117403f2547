/*
 * Carries device-level data: a nullable DevicesUserInfo and several Int flags. Most flags also
 * exist on DevicesUserInfo under the same names, and the two copies are kept apart.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

/**
 * 设备信息的实体
 */
@Keep
class DeviceInfo {
    /**
     * 用户信息
     */
    var userInfo: DevicesUserInfo? = null

    /**
     * Nullable here, while the same-named field on DevicesUserInfo is non-null.
     */
    var vipDoc: String? = ""

    /**
     * "popVipWindows"
     */
    var popVipWindows = 0


    /**
     * 开启首页轮播列表弹出广告
     */
    var isPopAdForSlideHomeList =  0

    /**
     * 首次欢迎页广告位AB
     */
    var firstStartAdPositionAB =  0

    /**
     * 任务AB
     */
    var taskAB =  0

    /**
     * QQ微信皮肤AB
     */
    var qqWxSkinAB =  1

    /**
     * Covers only userInfo, vipDoc and popVipWindows; a null userInfo prints as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode("") + userInfo +
                StringDecoder.decode("") + vipDoc +
                StringDecoder.decode("") + popVipWindows + ")"
    }

}

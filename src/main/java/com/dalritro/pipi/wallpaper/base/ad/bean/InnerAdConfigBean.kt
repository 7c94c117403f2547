/*
 * Holds ad, interval, probability and VIP-popup settings as mutable Int fields. Each field keeps
 * its default until something assigns it, so a field the source leaves out keeps that default.
 * @Keep stops shrinking tools from removing or renaming the class and its members.
 */
package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

/**
 * 广告配置信息
 *
 */
@Keep
class InnerAdConfigBean {

    /**
     * Starts at 0, like the other switch-style fields; no code here reads it.
     */
    var customerSwitch = 0

    var assortedVideoId = 0

    var assortedThemeId = 0


    /**
     * 滑动间隔，默认为7
     *
     */
    var slideInterval = 7

    /**
     * Defaults to 3, which differs from slideInterval's default of 7, so the two can't be swapped
     * safely.
     */
    var showInterval = 3


    /**
     * 壁纸预览详情页面自动滑动间隔
     */
    var wallpaperDetailSlideInterval = 3

    /**
     * Like the other probability fields it is a plain Int, and nothing here limits it to 0–100.
     */
    var goBackProbability = 30

    //首页广告展示间隔
    var mainActivtyAdInterval = 30

    //用户活跃多长时间后
    //再显示出广告位
    var userActiveDuration = 30

    //查询指定索引图片显示概率,按百分比
    var queryIndexShowProbability = 50

    //关闭插屏的概率，按百分比
    var closedInsetScreensProbability = 30

    //插屏的插入规则
    var homeInsertSubjectRule = 8;


    /**
     * 新用户引导的数量
     */
    var guideNum = 20

    /**
     * 新用户会员弹窗的次数
     */
    var newUserVipPopCount = 3

    /**
     * 老用户会员弹窗的次数
     */
    var oldUserVipPopCount = 1

    /**
     * 广告解锁VIP内容
     */
    var adUnlockVipContent = 3

    /**
     * 支付宝倒数时间
     */
    var alipayRemainTime = 3

    /**
     * 特殊用户 首页广告展示间隔
     */
    var specialMainActivtyAdInterval : Int = 30

    /**
     * 特殊用户 用户活跃多长时间后
     * 再显示出广告位
     */
    var specialUserActiveDuration : Int = 30

    /**
     * 是否显示选择性别
     */
    var showGenderDialog : Int = 0

    /**
     * 是否显示新客礼包广告
     */
    var showNewUserGift = 0

    /**
     * 新客礼包广告 显示的时间
     */
    var newUserGiftShowAdTime = 0

    /**
     * 新客礼包广告 可关闭的时间
     */
    var newUserGiftCloseViewTime = 0

    /**
     * 横幅广告的位置
     */
    var bannerAdFixedPos = 3
    /**
     * Defaults to 4, one above bannerAdFixedPos; nothing keeps the two apart once they are
     * reassigned.
     */
    var bannerAdN21Pos = 4



    /**
     * Prints only the seven interval, probability and rule fields; switch, VIP, gift and banner
     * fields are left out, so a new field must be added here to show up.
     */
    override fun toString(): String {
        // Each decoded label is placed before the value that follows it, seven pairs in all, and
        // the text ends with ")".
        return StringDecoder.decode("") + slideInterval +
                StringDecoder.decode("") + showInterval +
                StringDecoder.decode("") +
                wallpaperDetailSlideInterval + StringDecoder.decode("") +
                goBackProbability + StringDecoder.decode("") +
                queryIndexShowProbability +
                StringDecoder.decode("") +
                closedInsetScreensProbability + StringDecoder.decode("") +
                homeInsertSubjectRule + ")"
    }
}

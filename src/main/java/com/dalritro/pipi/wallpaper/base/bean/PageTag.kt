/*
 * Page identifiers passed between screens: id travels in Intents and info goes to tracking, with
 * des reading the same info. ext is a mutable field on shared enum constants, so a value set
 * through one caller stays visible to every later reader of that constant until it is set again.
 */
package com.dalritro.pipi.wallpaper.base.bean

import unnamed.StringDecoder

/**
 * 页面标识：id 随 Intent 传递，info 用于埋点
 */
enum class PageTag(val id: Int, val info: String) {
    /**
     * Ids run from -1 for UNKNOWN to 22, one step per entry, so id always equals ordinal minus
     * one; TOUCH_WALLPAPER_DETAIL has ordinal 23 and id 22.
     */
    UNKNOWN(-1, StringDecoder.decode("")),
    LAUNCH(0, StringDecoder.decode("")),
    MAIN(1, StringDecoder.decode("")),
    MINE(2, StringDecoder.decode("")),
    SEARCH(3, StringDecoder.decode("")),
    GUEST(4, StringDecoder.decode("")),
    SUBJECT(5, StringDecoder.decode("")),
    SUBJECT_DETAIL_LIST(6, StringDecoder.decode("")),
    DAY_RECOMMEND(7, StringDecoder.decode("")),
    DYNAMIC_DETAIL(8, StringDecoder.decode("")),
    STATIC_DETAIL(9, StringDecoder.decode("")),
    HOME_DYNAMIC_TAB(10, StringDecoder.decode("")),
    KEYWORDS_VIEW(11, StringDecoder.decode("")),
    AUTHOR_VIEW(12, StringDecoder.decode("")),
    CHARGE_ANIM(13, StringDecoder.decode("")),
    MAKE_FOR_MINE(14, StringDecoder.decode("")),
    TRANSPARENT(15, StringDecoder.decode("")),
    VIDEO_COMMUNITY(16, StringDecoder.decode("")),
    TEXT_LOCK_LIST_VIEW(17, StringDecoder.decode("")),
    LOCK_SETTING_PARAMETER(18, StringDecoder.decode("")),
    SUPER_WIDGET(19, StringDecoder.decode("")),
    TOUCH_WALLPAPER_TAB(20, StringDecoder.decode("")),
    TOUCH_WALLPAPER_LIST(21, StringDecoder.decode("")),
    TOUCH_WALLPAPER_DETAIL(22, StringDecoder.decode(""));

    /** 附加标记，如视频社区的来源 */
    var ext: Int = 0

    /** 同 info，来源页面的描述 */
    val des: String
        get() = info
}

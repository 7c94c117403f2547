/*
 * Names the two interstitial timers; each constant's name doubles as its storage key.
 */
package com.dalritro.pipi.wallpaper.main.ad

/** 首页插屏记录的两种时间：今日活跃时长、上次广告开始时间；typeName 是其存储键 */
enum class TimeType {
    todayTime,
    adStartTime;

    val typeName: String
        get() = name
}

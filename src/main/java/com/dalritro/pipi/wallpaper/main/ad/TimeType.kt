package com.dalritro.pipi.wallpaper.main.ad

/** The times MainActivityAdManage keeps in SP: the last main-page ad's start and today's active time; typeName is the SP key. */
enum class TimeType {
    adStartTime,
    todayTime;

    val typeName: String
        get() = name
}

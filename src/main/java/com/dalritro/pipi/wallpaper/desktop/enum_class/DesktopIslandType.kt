/*
 * What the island shows: date and time, or battery level while charging.
 */
package com.dalritro.pipi.wallpaper.desktop.enum_class

/**
 * 灵动岛当前显示的内容：日期时间，或充电时的电量
 */
enum class DesktopIslandType {
    DATE,
    CHARGE
}

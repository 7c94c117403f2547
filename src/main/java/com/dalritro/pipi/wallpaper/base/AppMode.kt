package com.dalritro.pipi.wallpaper.base

/**
 * 变现模式：IAA 靠广告，IAP 靠应用内购买
 */
enum class AppMode {
    IAA,
    IAP
}

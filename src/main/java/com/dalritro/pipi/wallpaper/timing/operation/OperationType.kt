/*
 * Each type has its own requestCode, so their alarm PendingIntents stay distinct; the intervals
 * are one day or one hour.
 */
package com.dalritro.pipi.wallpaper.timing.operation

/**
 * 运营图请求的种类：广播里带的 id、闹钟 PendingIntent 的 requestCode、下次请求的间隔（毫秒）
 */
enum class OperationType(val id: Int, val requestCode: Int, val interval: Long) {
    brandNewWallpapers(0, 1000, 24 * 60 * 60 * 1000L),
    timeWidgets(1, 1001, 60 * 60 * 1000L),
    iconTimeWidgets(2, 1002, 60 * 60 * 1000L),
    dailyRecommendation(3, 1003, 24 * 60 * 60 * 1000L)
}

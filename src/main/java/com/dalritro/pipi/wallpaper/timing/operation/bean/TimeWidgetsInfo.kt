/*
 * Carries what a time widget shows: its background, weekday and date text, copywriting and an
 * optional title.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep

/**
 * 时间小部件信息实体类
 */
@Keep
class TimeWidgetsInfo {
    /**
     * These fields default to empty strings, not null.
     */
    var bgUrl: String = ""
    var bgColor: String = ""
    // 星期
    var week: String = ""
    // 日期（年月日）
    var ymd: String = ""
    // 文案内容
    var copywritingContent: String = ""
    // 文案图片
    var copywritingImage: String = ""
    // 标题，可为空
    var title: String? = ""
}

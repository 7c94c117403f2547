/*
 * Adds text, layout and extra fields to the shared push bean and turns the numeric targetPage code
 * into a PageTag.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/**
 * 接收极光推送的通知栏自定义消息实体类
 */
@Keep
class NotificationCustomBean : JpushCustomBean() {

    /**
     * 根据 targetPage 返回跳转页面，其余值跳转到app的首页
     */
    val targetPage_2: PageTag
        get() {
        // Codes outside 1 to 4, including the default 0, fall back to MAIN; for example, 4 gives
        // SUBJECT.
        return when (targetPage) {
            1 -> PageTag.MAIN
            2 -> PageTag.DAY_RECOMMEND
            3 -> PageTag.TRANSPARENT;
            4 -> PageTag.SUBJECT // 专题
            else -> PageTag.MAIN

        }
    }

    /**
     * 推送的文案内容
     */
    var copywritingContent = ""

    var layoutType = 0

    var className = ""

    var extra = ""

}

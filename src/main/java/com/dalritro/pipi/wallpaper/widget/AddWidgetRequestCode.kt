/*
 * Each entry has its own code, 1001 to 1004, and a description text.
 */
package com.dalritro.pipi.wallpaper.widget

import unnamed.StringDecoder

/** 应用内请求固定旧版小部件时的请求码（回传给 [AddWidgetReceiver]）及其埋点说明 */
enum class AddWidgetRequestCode(val code: Int, val des: String) {
    PUSH(1001, StringDecoder.decode("")),
    QUICK_ENTRY(1002, StringDecoder.decode("")),
    WEEK(1003, StringDecoder.decode("")),
    ICON(1004, StringDecoder.decode(""))
}

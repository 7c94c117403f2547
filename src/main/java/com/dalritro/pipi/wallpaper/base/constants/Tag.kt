/*
 * Routes logging through one gate: each entry point ends in log(), which writes to logcat at info
 * level and can optionally show a short toast, but only while AppHelper2.isTestMode() returns
 * true. Outside test mode every call does nothing.
 */
package com.dalritro.pipi.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppHelper2
import unnamed.StringDecoder

object Tag {

    private val warnTag = StringDecoder.decode("")
    private val defaultTag = StringDecoder.decode("")
    private val debugTag = StringDecoder.decode("")
    private val verboseTag = StringDecoder.decode("")


    /**
     * 日志打印 默认value tag
     */
    fun logDefault(content: String, inToast: Boolean = false) {
        // Same as log() with the debug tag preset.
        log(content, debugTag, inToast)
    }

    /**
     * 日志打印 特定Tag
     */
    fun log(content: String, tag: String = warnTag, inToast: Boolean = false) {
        // This gate covers both the logcat line and the toast, so outside test mode the content is
        // dropped.
        if (AppHelper2.isTestMode()) {
            // Each entry point reaches this call, so every message is logged at info level
            // whatever tag is passed.
            Log.i(tag, content)
            if (inToast) {
                ToastUtils.showShort(content)
            }
        }
    }

    fun info(content: String, tag: String = defaultTag, inToast: Boolean = false) {
        log(content, tag, inToast)
    }
}

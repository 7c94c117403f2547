/*
 * Extends TextClock with a per-view cache of child lookups and, at construction, sets the text
 * once from the current time using the view's active hour format.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextClock

open class WidgetTextClock @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,
                                          defStyle: Int = -1)
    : TextClock(context, attrs, defStyle) {

    val viewCache = mutableMapOf<Int, View>()

    open fun clearViews() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: return findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    init {
        updateTime()
    }

    private fun updateTime() {
        // In 24-hour mode a null format24Hour falls back to format12Hour, and in 12-hour mode the
        // reverse.
        val is24 = is24HourModeEnabled
        // 当前模式的格式为空时使用另一种格式
        val format = if (is24) format24Hour ?: format12Hour else format12Hour ?: format24Hour
        val result = if (format == null) {
            null
        } else {
            // The time zone ID from timeZone is used when set, otherwise the device default zone.
            val tz = timeZone
            val time = if (tz != null) {
                java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(tz))
            } else {
                java.util.Calendar.getInstance()
            }
            time.apply { timeInMillis = System.currentTimeMillis() }
        }
        // Only null when both formats are null, in which case the text is left as it was.
        if (result != null) {
            text = android.text.format.DateFormat.format(format, result)
        }
    }
}

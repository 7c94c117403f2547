/*
 * Shows a millisecond duration as two-digit-or-wider hours, minutes and seconds inside one of two
 * inflated layouts. The constructor reads a style string from the TimerText attributes and posts
 * inflation to the message queue. setTime also posts, so a time set right after construction is
 * queued behind the inflation and finds the child views. Children are looked up through a map
 * cache that clearViewCache empties.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class TimerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    // 视图缓存
    private val viewCache = mutableMapOf<Int, View>()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerText)
        // Reads index 0 of the TimerText styleable and falls back to a decoded default when the
        // attribute is unset.
        val style = typedArray.getString(0) ?: StringDecoder.decode("")
        post { inflateLayout(style) }
    }

    /**
     * 设置计时时间（毫秒）
     */
    fun setTime(time: Long) {
        post { updateTimeViews(time) }
    }

    /**
     * 清空视图缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 带缓存查找 View
     */
    fun findCachedViewById(resId: Int): View? {
        // The non-local return exits without storing anything, so an id that is not found is
        // looked up again on every call.
        return viewCache.getOrPut(resId) { findViewById(resId) ?: return null }
    }

    // ==================== 私有方法 ====================

    /**
     * 根据 tag 决定加载哪个布局
     */
    private fun inflateLayout(tag: String) {
        // If the tag matches neither branch, no layout is inflated.
        when (tag) {
            StringDecoder.decode("") -> LayoutInflater.from(context).inflate(R.layout.layout_timer_count, this)
            StringDecoder.decode("") -> LayoutInflater.from(context).inflate(R.layout.layout_timer_count_style_1, this)
        }
    }

    /**
     * 更新时间显示
     */
    private fun updateTimeViews(time: Long) {
        var value = time
        // Clamps negatives so a past-due time shows all zeros.
        if (value < 0) value = 0

        // Example: 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds. Hours are not wrapped at
        // 24, so 90,000,000 ms shows 25.
        val hours = value / 3_600_000
        (findCachedViewById(R.id.tvHour) as TextView).text =
            if (hours >= 10) "$hours" else StringDecoder.decode("") + hours

        val remainingAfterHours = value % 3_600_000
        val minutes = remainingAfterHours / 60_000
        (findCachedViewById(R.id.tvMinute) as TextView).text =
            if (minutes >= 10) "$minutes" else StringDecoder.decode("") + minutes

        // Keeps the seconds inside the current minute, so 123,000 ms past the hour gives 3.
        val seconds = ((value % 3_600_000) % 60_000) / 1_000
        (findCachedViewById(R.id.tvSecond) as TextView).text =
            if (seconds >= 10) "$seconds" else StringDecoder.decode("") + seconds
    }
}

/*
 * Shows a single robot layout and writes the number of days left in the year into it once, during
 * construction. Nothing here refreshes that text later.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 机器人桌面 46_1
 */
class RobotWidgetDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context = context, attr = attr, defStyleAttr = defStyleAttr) {
    override fun inflateContent() {
        addLayout(R.layout.view_super_widget_robot_46_1)
        // The layout must contain tvLeftDay or this assignment throws. The returned count is shown
        // as plain digits through toString.
        findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getRemainingDaysInYear().toString()
    }
    val cachedViews = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun findCachedView(id: Int): View? {
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

}

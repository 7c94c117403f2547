/*
 * Fills a detail view by adding two layouts in turn and then writing the result of
 * MyAppWidgetHelper.getRemainingDaysInYear into the tvLeftDay text view.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * 五彩缤纷详情页视图组件
 */
class ColorfulDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        val layoutIds = listOf(
            R.layout.view_super_widget_colorful_46_1,
            R.layout.layout_super_widget_colorful_46_1
        )
        for (layoutId in layoutIds) {
            addLayout(layoutId)
        }

        // Runs after both addLayout calls so the layouts' views exist to look up; the number is
        // shown as bare digits.
        val tvLeftDay = findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.text = MyAppWidgetHelper.getRemainingDaysInYear().toString()
    }
}

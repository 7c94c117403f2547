/*
 * Adds two layouts in order, then turns helper's current and total values into a whole-number
 * percentage shown in a ProgressBar and a text label.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R

import unnamed.StringUtils2

class CaihuiDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        val layoutIds = listOf(
            R.layout.view_super_widget_caihui_46_1,
            R.layout.layout_super_widget_caihui_46_1
        )
        for (layoutId in layoutIds) {
            addLayout(layoutId)
        }

        val leftDay = helper.getCurrentValue()
        val totalDay = helper.getTotalValue()
        // Truncates after float division: 30 of 120 gives 25. A zero totalDay gives Infinity, or
        // NaN if leftDay is also 0, which toInt makes Int.MAX_VALUE or 0.
        val progress = (leftDay.toFloat() / totalDay * 100).toInt()
        val tvProgress = findViewById<ProgressBar>(com.sunny.qtbz.R.id.tvProgress)

        val tvProgressText = findViewById<TextView>(R.id.tvProgressText)
        tvProgressText.text = "${StringUtils2.decode("")}${progress}%"
        tvProgress.progress = progress
    }
}

/*
 * Builds the marquee detail view by stacking two layouts into the base FrameLayout during
 * construction and handing the result to MarqueeWidgetBinder. View lookups go through a
 * per-instance map that stores only the ids that were found.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.MarqueeWidgetBinder

/**
 * 跑马灯
 */
class MarqueeDetailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context = context, attr = attr, defStyleAttr = defStyleAttr) {
    override fun inflateContent() {
        val binder = MarqueeWidgetBinder()
        // This layout is added first, so the next layout draws on top of it.
        addLayout(R.layout.view_super_widget_marquee_46_1)
        addLayout(R.layout.layout_super_widget_marquee_46_1)
        binder.bind(this)
    }
    val cachedViews = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun findCachedView(id: Int): View? {
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

}

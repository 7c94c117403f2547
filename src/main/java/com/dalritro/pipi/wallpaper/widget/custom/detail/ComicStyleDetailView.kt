/*
 * Adds two layouts in order and then hands the whole view to a StatusViewBinder by calling
 * updateStatusViews on it.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet

import com.dalritro.pipi.wallpaper.R

import unnamed.StatusViewBinder

/**
 * 漫画风格详情页视图组件
 */
class ComicStyleDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        val binder = StatusViewBinder()
        val layoutIds = listOf(
            R.layout.view_super_widget_comic_style_46_1,
            R.layout.layout_super_widget_comic_style_46_1
        )
        for (layoutId in layoutIds) {
            addLayout(layoutId)
        }

        // Called only after every layout is added, so the binder works on the full view tree.
        binder.updateStatusViews(this)
    }
}

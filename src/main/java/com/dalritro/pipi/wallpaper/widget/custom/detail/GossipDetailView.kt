/*
 * Adds a single layout to the detail view and binds no data; the list-and-loop form matches the
 * other detail views, so more layout ids can be appended to the list.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet

import com.dalritro.pipi.wallpaper.R

/**
 * 八卦详情页视图组件
 */
class GossipDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        val layoutIds = listOf(
            R.layout.layout_super_widget_gossip_46_1,
        )
        for (layoutId in layoutIds) {
            addLayout(layoutId)
        }
    }
}

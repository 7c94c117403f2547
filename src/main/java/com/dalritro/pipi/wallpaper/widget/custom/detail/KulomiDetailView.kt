/*
 * Adds one kulomi layout and then lets a StatusViewBinder update this view through
 * updateStatusViews.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet

import com.dalritro.pipi.wallpaper.R

import unnamed.StatusViewBinder

/**
 * 库洛米详情页视图组件
 */
class KulomiDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        // Created first but used only after the loop, so updateStatusViews sees the added layout.
        val binder = StatusViewBinder()
        val layoutIds = listOf(
            R.layout.view_super_widget_kulomi_46_1
        )
        for (layoutId in layoutIds) {
            addLayout(layoutId)
        }

        binder.updateStatusViews(this)
    }
}

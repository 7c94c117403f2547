/*
 * Centres the first and last items of a horizontal RecyclerView. The first item gets a left margin
 * and the last a right margin, each equal to half the parent width minus half the item width.
 * getItemOffsets posts the margin change to each item view. The posted block gets the offset from
 * resolveOffset, which reuses cachedOffset once computeOffset has returned a positive value. The
 * spacing goes through layout params, not outRect.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class HorizontalDecoration : RecyclerView.ItemDecoration() {
    /**
     * Zero or below means not yet known, so the offset is computed again on each call until an
     * item gives a positive result.
     */
    private var cachedOffset = 0

    private fun resolveOffset(parent: RecyclerView, child: View): Int {
        if (cachedOffset <= 0) {
            cachedOffset = computeOffset(parent, child)
        }
        return cachedOffset
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        Tag.log(
            StringDecoder.decode("") + pos +
                    StringDecoder.decode("") + parent.childCount
        )
        val lp = view.layoutParams
            ?: throw NullPointerException(StringDecoder.decode(""))
        val layoutParams = lp as RecyclerView.LayoutParams
        val adapter = parent.adapter!!
        val count = adapter.itemCount
        // 首项加左边距、末项加右边距，使其居中显示
        view.post {
            val offset: Int = resolveOffset(parent, view)
            cachedOffset = offset
            if (pos == 0) {
                layoutParams.setMargins(offset, 0, 0, 0)
            } else if (pos == count - 1) {
                layoutParams.setMargins(0, 0, offset, 0)
            } else {
                // Middle items are reset to zero because a recycled view may still carry the
                // margin it got at the first or last position.
                layoutParams.setMargins(0, 0, 0, 0)
            }
            view.layoutParams = layoutParams
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    fun computeOffset(parent: RecyclerView, child: View): Int {
        var parentWidth = parent.width
        val width: Int = child.measuredWidth
        val measuredWidth: Int = child.width
        // Width is 0 before layout, so the measured width is used instead.
        if (parentWidth == 0) {
            parentWidth = parent.measuredWidth
        }
        // Integer halves: a 1080-pixel parent and a 600-pixel child give 540 - 300 = 240.
        return (parentWidth / 2) - (measuredWidth / 2)
    }

}

/*
 * Lays the topic page's content view out directly under the header it depends on and keeps it
 * moving with that header. Measurement gives it the parent's height minus collapsedHeight.
 * onLayoutChild puts its top at the header's bottom and copies the header's translationY.
 * onDependentViewChanged keeps copying the translationY as the header moves. setHeaderId must be
 * given a non-zero id before layout; otherwise no dependency is found and the content keeps the
 * default layout.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * 话题页内容区：排在头部下面并跟着头部移动；高度是父布局减去头部收起后留下的高度。
 */
class ContentBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Zero means no header is set, and layoutDependsOn then returns false for every view.
     */
    private var headerId = 0
    private var collapsedHeight = 0

    fun setHeaderId(id: Int) {
        headerId = id
    }

    fun setCollapsedHeight(height: Int) {
        collapsedHeight = height
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
        headerId != 0 && dependency.id == headerId

    override fun onMeasureChild(
        parent: CoordinatorLayout, child: View, parentWidthMeasureSpec: Int, widthUsed: Int,
        parentHeightMeasureSpec: Int, heightUsed: Int
    ): Boolean {
        // Example: a 2000 px parent with collapsedHeight 300 gives an exact height of 1700. A zero
        // or negative result returns false, so CoordinatorLayout measures the child its default
        // way.
        val height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - collapsedHeight
        if (height <= 0) return false
        parent.onMeasureChild(
            child, parentWidthMeasureSpec, widthUsed,
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0
        )
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        // With no dependency found, the child keeps the position the default layout gave it.
        val header = parent.getDependencies(child).firstOrNull() ?: return true
        // offsetTopAndBottom moves by a delta, so subtracting the current top lands the child's
        // top on the header's bottom. Copying translationY keeps a header that has already moved
        // matched after a relayout.
        child.offsetTopAndBottom(header.bottom - child.top)
        child.translationY = header.translationY
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        child.translationY = dependency.translationY
        return true
    }
}

/*
 * Drives the topic page header from the nested scrolling of the list below it by moving the
 * header's translationY between 0 and collapsedOffset, which the code treats as zero or negative.
 * Upward pre-scroll is taken by the header until it reaches collapsedOffset. Downward scroll that
 * the list could not use pulls the header back toward 0. An upward fling, or a release halfway, is
 * handed to ContentScrollHelper to animate. Every move goes through onMoved, which notifies
 * dependents such as the content view and reports the state to OnHeaderStateListener. Nothing
 * starts until setCollapseEnabled(true), and parent is only known after the first layout pass.
 */
package com.dalritro.pipi.wallpaper.home.act.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import unnamed.ContentScrollHelper

/**
 * 话题页头部：列表上滑时先把头部推上去（最多到收起偏移），列表到顶后下拉再拉回来；
 * 松手停在半路时动画到最近的一端，向上快速滑动时收起并把余下的距离交给列表。
 */
class HeaderBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    interface OnHeaderStateListener {
        fun onHeaderCollapsed()
        fun onHeaderScroll(collapsing: Boolean, offset: Int, range: Int)
        fun onHeaderExpanded()
    }

    private var collapsedOffset = 0
    private var collapseEnabled = false
    private var stateListener: OnHeaderStateListener? = null
    private val scrollHelper = ContentScrollHelper()
    private val scroller = OverScroller(context)
    private var parent: CoordinatorLayout? = null
    /**
     * Direction of the last move or animation; true means heading toward collapsedOffset.
     * onStopNestedScroll uses it to pick which end to settle at.
     */
    private var collapsing = false

    fun setCollapsedOffset(offset: Int) {
        collapsedOffset = offset
    }

    fun setCollapseEnabled(enabled: Boolean) {
        collapseEnabled = enabled
    }

    fun setOnHeaderStateListener(listener: OnHeaderStateListener?) {
        stateListener = listener
    }

    fun setOnContentScrollListener(listener: ContentScrollHelper.OnContentScrollListener?) {
        scrollHelper.listener = listener
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // Kept so animateTo can find the content view and onMoved can notify dependents. Returning
        // false leaves the header's own layout to CoordinatorLayout.
        this.parent = parent
        return false
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        val start = collapseEnabled && (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
        // A newly accepted vertical scroll first cancels the helper's running animation, if there
        // is one.
        if (start) scrollHelper.cancel()
        return start
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // 上滑：头部没收起前先收头部
        if (dy > 0 && child.translationY > collapsedOffset) {
            // Example: translationY -100, collapsedOffset -300, dy 250. move is min(250, 200) =
            // 200, so the header lands at -300 and the list is told 200 px were consumed, which
            // leaves it the other 50.
            val move = minOf(dy.toFloat(), child.translationY - collapsedOffset)
            moveTo(child, child.translationY - move, true)
            consumed[1] = move.toInt()
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        type: Int, consumed: IntArray
    ) {
        // 列表到顶后继续下拉：展开头部
        if (dyUnconsumed < 0 && child.translationY < 0) {
            // Example: translationY -120 and dyUnconsumed -200 give move 120, so the header stops
            // at 0. consumed[1] is lowered by 120 rather than overwritten, which keeps what
            // earlier behaviors recorded.
            val move = minOf(-dyUnconsumed.toFloat(), -child.translationY)
            moveTo(child, child.translationY + move, false)
            consumed[1] += -move.toInt()
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        velocityX: Float, velocityY: Float
    ): Boolean {
        // Only an upward fling (positive velocityY) while the header is not fully collapsed is
        // taken. Returning false otherwise lets the list fling by itself.
        if (velocityY <= 0 || child.translationY <= collapsedOffset) return false
        // 估算这次甩动的总距离，头部用掉一部分，余下的交给列表
        scroller.fling(0, 0, 0, velocityY.toInt(), 0, 0, 0, Int.MAX_VALUE)
        val distance = scroller.finalY.toFloat()
        scroller.abortAnimation()
        val headerDistance = child.translationY - collapsedOffset
        // Example: a 1500 px fling with the header 200 px from collapsed leaves 1300, passed on
        // negated as the content offset. A fling shorter than the header's distance leaves 0.
        // Returning true keeps the list from flinging on its own.
        val rest = (distance - headerDistance).coerceAtLeast(0f)
        animateTo(child, collapsedOffset.toFloat(), -rest)
        return true
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int
    ) {
        // While a fling animation started in onNestedPreFling is running, that animation decides
        // where the header ends.
        if (scrollHelper.isRunning) return
        val y = child.translationY
        // Only a header stopped strictly between the two ends is settled. It goes toward the end
        // it was moving to: collapsed after an upward move, expanded after a downward one.
        if (y < 0 && y > collapsedOffset) {
            animateTo(child, if (collapsing) collapsedOffset.toFloat() else 0f, 0f)
        }
    }

    private fun animateTo(child: View, target: Float, contentOffset: Float) {
        val content = parent?.getDependents(child)?.firstOrNull()
        // Set from the animation's direction before it starts, so the onMoved calls from the
        // helper's callback report it.
        collapsing = target < child.translationY
        // The helper gets the header, the content view (null before the first layout), the target,
        // the collapse range as a positive number, and the content offset.
        scrollHelper.animateTo(child, content, target, -collapsedOffset.toFloat(), contentOffset) {
            onMoved(child)
        }
    }

    private fun moveTo(child: View, y: Float, up: Boolean) {
        collapsing = up
        child.translationY = y
        onMoved(child)
    }

    private fun onMoved(child: View) {
        // Dependents are notified first, so the content view has already followed when listeners
        // hear the new state.
        parent?.dispatchDependentViewsChanged(child)
        val y = child.translationY
        when {
            // Checked in this order: at or past collapsedOffset counts as collapsed, and at or
            // above 0 counts as expanded. In between, the listener gets the direction, the
            // distance moved up and the full range. For example, y -150 with collapsedOffset -300
            // reports offset 150 and range 300.
            y <= collapsedOffset -> stateListener?.onHeaderCollapsed()
            y >= 0f -> stateListener?.onHeaderExpanded()
            else -> stateListener?.onHeaderScroll(collapsing, -y.toInt(), -collapsedOffset)
        }
    }
}

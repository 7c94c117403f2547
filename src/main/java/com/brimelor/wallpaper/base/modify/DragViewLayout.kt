/*
 * A RelativeLayout that adds itself over an activity's decor view and follows the finger.
 * onInterceptTouchEvent records where a gesture starts and takes the gesture from its children
 * only once the finger moves past the touch slop, so taps still reach the children. onTouchEvent
 * then shifts translationX/Y by each move's delta and makes that point the new reference.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import kotlin.math.abs

/**
 * 悬浮在页面上、可拖动的布局
 */
open class DragViewLayout(private val activity: Activity) : RelativeLayout(activity) {

    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun show() {
        val root = activity.window.decorView as ViewGroup
        root.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Screen coordinates do not change while the view itself moves, so deltas between
                // them follow the finger.
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> dragging =
                abs(ev.rawX - downX) > touchSlop || abs(ev.rawY - downY) > touchSlop
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            translationX += event.rawX - downX
            translationY += event.rawY - downY
            downX = event.rawX
            downY = event.rawY
        }
        return super.onTouchEvent(event) || isClickable
    }
}

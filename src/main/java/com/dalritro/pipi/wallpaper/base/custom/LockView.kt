/*
 * Inflates layout_lock_view as an overlay that the user drags upward to dismiss. onTouchEvent
 * moves the content with scrollTo while the finger is down. On release it either animates off the
 * top and reports through dismissCallback, or animates back to rest. Animations run through a
 * Scroller: smoothScrollTo turns a target into a delta for startScroll, and computeScroll applies
 * each step. setWallPaperBean loads the background image, and findCachedViewById memoizes view
 * lookups in viewCache.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Scroller
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.LinkedHashMap
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.ValueCallback

class LockView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var dismissCallback: ValueCallback<Int>? = null
    private var currentY = 0f
    private var touchDownY = 0f
    /**
     * Taken from the height MeasureSpec in onMeasure; it is the scroll target that moves the
     * content fully off the top.
     */
    private var measuredHeight = 0
    /**
     * Upward scroll in pixels past which a release dismisses: releasing at scrollY 400 dismisses,
     * at 300 it springs back.
     */
    private var dismissThreshold = 350
    /**
     * Cleared on dismissal and never set back here, so every later touch returns false.
     */
    private var touchEnabled = true
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_lock_view, this, false)
        addView(inflate)
    }

    private val mScroller: Scroller by lazy { Scroller(context) }
    fun setDismissListener(callback: ValueCallback<Int>?) {
        this.dismissCallback = callback
    }

    private fun smoothScrollTo(fx: Int, fy: Int) {
        val dx = fx - scrollX
        val dy = fy - scrollY
        smoothScrollBy(dx, dy)
    }

    private fun smoothScrollBy(dx: Int, dy: Int) {
        Tag.log(StringDecoder.decode("") + scrollY + StringDecoder.decode("") + dy + " ")
        mScroller.startScroll(0, scrollY, dx, dy)
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        // True while the animation runs; each frame applies the current position and invalidates
        // again, which requests the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDownY = event.y
            MotionEvent.ACTION_MOVE -> {
                currentY = event.y
                // Negative when the finger moved up: down at 800 and move to 500 gives -300, so
                // scrollTo(0, 300) shifts the content up 300 pixels.
                val distanceY = (currentY - touchDownY)
                // 只允许上滑，或在已上滑的状态下回拉
                if (distanceY < 0f || scrollY > 0) {
                    scrollTo(0, (-1 * distanceY).toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                if (scrollY > dismissThreshold) {
                    smoothScrollTo(0, measuredHeight)
                    touchEnabled = false
                    // Reports dismissal with the value 1.
                    this.dismissCallback?.call(1)
                } else {
                    smoothScrollTo(0, 0)
                }
                invalidate()
            }
        }
        // Consumes every event so the MOVE and UP events of the gesture reach this view.
        return true
    }

    fun setWallPaperBean(wallPaperBean: WallPaperBean) {
        val url = wallPaperBean.videoImg
        (findCachedViewById(R.id.imgBg) as ImageView).post {
            ImageLoader.with(context)
                .load(url)
                .into(findCachedViewById(R.id.imgBg) as ImageView)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The non-local return on a missing id stores nothing, so absent ids are looked up again on
     * each call.
     */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) {
        findViewById<View>(id) ?: return null
    }
}

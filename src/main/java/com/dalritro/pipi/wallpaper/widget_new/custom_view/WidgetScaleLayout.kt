/*
 * Hosts children at a fixed logical widget size and stretches their drawing to whatever size this
 * layout actually receives. The logical size comes from a forced array when one is set, otherwise
 * from WidgetSizeHelper for the current category, and is reread on every measure, layout and draw.
 * dispatchDraw stores the ratio of real to logical size in scaleX and scaleY, and
 * dispatchTouchEvent divides incoming coordinates by that same ratio so children get touches in
 * their own unscaled space.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import unnamed.StringDecoder
import unnamed.WidgetSizeHelper

class WidgetScaleLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attr, defStyleAttr) {

    /**
     * Written only by dispatchDraw, so touches that arrive before the first draw are mapped with a
     * ratio of 1.
     */
    private var scaleX = 1f
    private var scaleY = 1f

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * Each found view is cached by id, but a null lookup is not stored, so a missing view is
     * searched again next time; call clearViews after children are replaced.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: return findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    //小组件的逻辑尺寸
    private val widgetSize
        get() = forcedWidgetSize ?: WidgetSizeHelper.marginsOrDefault(context, category)

    private var forcedWidgetSize: IntArray? = null

    /**
     * A forced size and a category each undo the other, so the last call wins; neither one
     * requests a new layout.
     */
    fun setForceWidgetSize(widgetSize: IntArray) {
        this.category = StringDecoder.decode("")
        this.forcedWidgetSize = widgetSize
    }

    //组件类型
    private var category: String = StringDecoder.decode("")

    fun setCategory(category: String) {
        this.category = category
        forcedWidgetSize = null
    }

    fun setOnWindowVisibilityChangedListener(listener: OnWindowVisibilityChangedListener?) {
        windowVisibilityListener = listener
    }

    private var windowVisibilityListener: OnWindowVisibilityChangedListener? = null
    fun getOnWindowVisibilityChangedListener() = windowVisibilityListener

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisibilityListener?.onWindowVisibilityChanged(visibility)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (forceInterceptTouchEvent) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widget = widgetSize
        // Children are measured exactly at the logical size, while this view takes the sizes
        // handed down by the parent, whatever the spec mode.
        val nativeWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val nativeHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widget[0], MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(widget[1], MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(nativeWidthSize, nativeHeightSize)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val widget = widgetSize
        // Children are laid out in a box of the logical size anchored at this view's top-left
        // corner.
        super.onLayout(changed, left, top, widget[0] + left, widget[1] + top)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        val widget = widgetSize
        canvas ?: return
        // 按实际尺寸与逻辑尺寸之比缩放绘制
        scaleX = width.toFloat() * 1F / widget[0]
        scaleY = height.toFloat() * 1F / widget[1]
        // For a logical 300x150 widget shown at 600x300 both ratios are 2, so children drawn at
        // logical size fill the real bounds.
        canvas.save()
        canvas.scale(scaleX, scaleY)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        // While forced, the event is reported unhandled and never reaches the children.
        if (forceInterceptTouchEvent) {
            return false
        }
        // 将触摸坐标换算回逻辑尺寸下的坐标
        val event = MotionEvent.obtain(ev)
        // With ratio 2, a touch at (100, 50) reaches children at (50, 25); only the copy from
        // obtain is moved, and it is recycled after dispatch.
        val newX = event.x / scaleX
        val newY = event.y / scaleY
        event.setLocation(newX, newY)
        val handled = super.dispatchTouchEvent(event)
        event.recycle()
        return handled
    }

    private var forceInterceptTouchEvent: Boolean = false

    fun setForceInterceptTouchEvent(force: Boolean) {
        forceInterceptTouchEvent = force
    }

    fun interface OnWindowVisibilityChangedListener {
        fun onWindowVisibilityChanged(visibility: Int)
    }
}

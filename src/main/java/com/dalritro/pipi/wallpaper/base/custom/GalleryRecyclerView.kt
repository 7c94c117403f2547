/*
 * Shrinks each child as it is drawn according to how far its left edge sits from where a centred
 * child would start. The scale runs between full and half size, and scaling happens only when the
 * list is wider than the child. A map from view id to found view lets repeated lookups skip
 * findViewById.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedHashMap

import kotlin.math.abs

import unnamed.StringDecoder

class GalleryRecyclerView : RecyclerView {

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val minScale = 0.5f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val childWidth = child.width - child.paddingLeft - child.paddingRight
        val childHeight = child.height - child.paddingTop - child.paddingBottom
        val recyclerViewWidth = width

        if (recyclerViewWidth <= child.width) {
            return super.drawChild(canvas, child, drawingTime)
        }

        // This is the left position at which the child's content would be centred; for example, a
        // width of 1000 and content of 600 give 200.
        val screenCenter = (recyclerViewWidth - childWidth) / 2
        val childCenter = child.left

        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + child.hashCode() + StringDecoder.decode("") + childCenter)
        val offsetX = abs(childCenter - screenCenter)

        // 根据子项离两侧的距离计算缩放比例
        val scale = if (childCenter <= screenCenter) {
            // In that example, a left edge of 200 gives 0.5 + 0.5*2*800/1600 = 1.0 and a left edge
            // of -400 gives 0.625. The right branch also gives 1.0 at 200 and 0.5 at 1000, so the
            // two branches meet.
            minScale + (1 - minScale) * 2 * (childWidth + childCenter) / (recyclerViewWidth + childWidth)
        } else {
            minScale + (1 - minScale) * 2 * (recyclerViewWidth - childCenter) / (recyclerViewWidth + childWidth)
        }

        // The pivot sits at the centre of the content area, so the child shrinks toward its
        // middle.
        child.pivotX = (childWidth / 2).toFloat()
        child.pivotY = (childHeight / 2).toFloat()
        child.scaleX = scale
        child.scaleY = scale
        return super.drawChild(canvas, child, drawingTime)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * An id that is not found returns null and is not stored; found views stay cached until
     * clearViewCache runs.
     */
    fun findCachedViewById(id: Int): View? {
        return viewCache
            .getOrPut(id) {
                findViewById<View?>(id)
                    ?: return@findCachedViewById null
            }
    }
}

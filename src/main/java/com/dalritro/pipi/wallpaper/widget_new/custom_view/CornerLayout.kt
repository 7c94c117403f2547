/*
 * Inflates a fixed content layout and clips its children to a rounded rectangle, with a black
 * stroke drawn on top while the view is selected. The radius comes from the layout attributes or
 * setRadius. onSizeChanged and setRadius rebuild the clip path, and dispatchDraw clips to it and
 * strokes it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize

class CornerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : RelativeLayout(context, attrs, defStyle) {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val clipPath = Path()

    private var radius: Int = 0

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.getDimenPixelSize(R.dimen.pipi_dp_4).toFloat()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CornerLayout)
            // Index 0 is the first attribute of the CornerLayout styleable, and the default of 0
            // gives square corners.
            radius = typedArray.getDimensionPixelOffset(0, 0)
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Clipping happens before super so that every child is drawn inside the rounded shape.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        // 选中状态下绘制边框
        if (isSelected) {
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The path is built from the measured size rather than w and h, with the same radius on
        // both axes.
        clipPath.addRoundRect(RectF(0f, 0f, measuredWidth * 1f, measuredHeight * 1f), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }

    /**
     * Before the first measure the measured size is 0, which gives an empty path; onSizeChanged
     * later rebuilds it with the stored radius.
     */
    fun setRadius(radius : Int){
        this.radius = radius
        clipPath.reset()
        clipPath.addRoundRect(RectF(0f, 0f, measuredWidth * 1f, measuredHeight * 1f), this.radius.toFloat(), this.radius.toFloat(), Path.Direction.CW)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view or searches the hierarchy, and caches only the hits.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}

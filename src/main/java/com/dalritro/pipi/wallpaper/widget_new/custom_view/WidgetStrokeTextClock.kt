/*
 * Draws a TextClock's text with an outline by rendering it twice per frame: first as a stroke in
 * the configured color and width, then as a fill in the view's own text color, so the fill lands
 * on top of the outline. Stroke settings are read from the WidgetStrokeTextClock styleable when
 * attributes are given.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize

class WidgetStrokeTextClock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : WidgetTextClock(context, attrs, defStyle) {

    /**
     * The overrides below use this map instead of the inherited one, so the base class viewCache
     * stays empty for this view.
     */
    val viewCache23 = mutableMapOf<Int, View>()

    override fun clearViews() {
        viewCache23.clear()
    }

    override fun findCachedView(id: Int): View? {
        return viewCache23[id] ?: return findViewById<View>(id)?.also {
            viewCache23[id] = it
        }
    }

    private var strokeColor: Int = Color.BLACK
    private var strokeWidth: Int = context.getDimenPixelSize(R.dimen.pipi_dp_2)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.WidgetStrokeTextClock)
            // Index 0 is the color and index 1 the width; each falls back to black or the 2dp
            // dimension when absent.
            strokeColor = typedArray.getColor(0, Color.BLACK)
            strokeWidth = typedArray.getDimensionPixelOffset(1, context.getDimenPixelSize(R.dimen.pipi_dp_2))
            typedArray.recycle()
        }

    }


    // 先画描边，再用原文字颜色填充
    override fun onDraw(canvas: Canvas?) {
        val paint = paint
        // Saved first because the stroke pass replaces the text color and the fill pass must put
        // it back.
        val oldTextColor = currentTextColor

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        setTextColor(strokeColor)
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        setTextColor(oldTextColor)
        super.onDraw(canvas)
    }
}

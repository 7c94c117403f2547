/*
 * Draws a left-anchored bar whose width is the progress share of the space inside the padding.
 * Setting progress or a drawable redraws the view.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * 横向进度条：进度 0~100，从左画到右；设置了进度 drawable 时按进度宽度画它，否则画纯色圆角条
 */
class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var progressBarDrawable: Drawable? = null

    var progress: Int = 0
        set(value) {
            // Clamped, so 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    fun setProgressBarDrawable(drawable: Drawable?) {
        progressBarDrawable = drawable
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val fullWidth = width - paddingLeft - paddingRight
        val barHeight = height - paddingTop - paddingBottom
        // Nothing is drawn when progress is zero or there is no room inside the padding.
        if (fullWidth <= 0 || barHeight <= 0 || progress == 0) return
        // Integer math: a width of 200 with 10 px padding on each side leaves 180, so progress 50
        // ends at 10 + 90 = 100.
        val right = paddingLeft + fullWidth * progress / 100
        val drawable = progressBarDrawable
        if (drawable != null) {
            drawable.setBounds(paddingLeft, paddingTop, right, paddingTop + barHeight)
            drawable.draw(canvas)
        } else {
            rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), right.toFloat(), (paddingTop + barHeight).toFloat())
            // The corner radius is half the bar's height, which gives round ends; the colour is
            // always white.
            canvas.drawRoundRect(rect, barHeight / 2f, barHeight / 2f, paint)
        }
    }
}

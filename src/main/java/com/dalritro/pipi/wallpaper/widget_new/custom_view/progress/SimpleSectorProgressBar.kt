/*
 * Draws a filled circle and, over it, a pie slice sized by progress; every setter redraws the
 * view.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 扇形进度条：底色整圆，进度按 0~100 画成自顶部顺时针的扇形
 */
class SimpleSectorProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    private var progress = 0f
    private var progressBarColor = Color.WHITE
    private var backgroundProgressBarColor = Color.GRAY

    fun setProgress(progress: Float) {
        // Clamped to 0..100; the Int overload converts its value and goes through here.
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    fun setProgress(progress: Int) {
        setProgress(progress.toFloat())
    }

    fun setProgressBarColor(color: Int) {
        progressBarColor = color
        invalidate()
    }

    fun setBackgroundProgressBarColor(color: Int) {
        backgroundProgressBarColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle fits the smaller side of the padded area and is centred along the other side:
        // a 200 by 100 view without padding gives size 100 at left 50, top 0.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        rect.set(left, top, left + size, top + size)
        paint.color = backgroundProgressBarColor
        canvas.drawOval(rect, paint)
        paint.color = progressBarColor
        // Starts at -90 degrees, the top. Progress 25 sweeps 90 degrees to the right-hand side,
        // and useCenter true closes the arc into a pie slice.
        canvas.drawArc(rect, -90f, progress / 100f * 360f, true, paint)
    }
}

/*
 * Draws the letters A to Z evenly along its longer side and maps a touch position to one letter.
 * The listener fires when a press or drag enters a new letter, not on every move. Lifting or
 * cancelling resets the last letter, so pressing the same letter again reports it again.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/** Letter index bar of the app lists: touching a letter tells the listener, which scrolls to it */
class FastIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val letters = ('A'..'Z').map { it.toString() }
    private var listener: ((String) -> Unit)? = null
    /**
     * -1 means no letter has been reported yet in this gesture.
     */
    private var lastIndex = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /**
     * Orientation comes from the laid-out size: a view taller than it is wide lays the letters top
     * to bottom, otherwise left to right.
     */
    private val vertical get() = height > width

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for one cell of 1.6 times the text size on each axis; e.g. 11sp at 3x density is 33
        // px of text, so 52 px is asked, and the parent spec may change it.
        val cell = (paint.textSize * 1.6f).toInt()
        setMeasuredDimension(
            resolveSize(cell, widthMeasureSpec),
            resolveSize(cell, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        // Splits the long side into 26 equal cells; e.g. 780 px tall gives 30 px each.
        val cell = (if (vertical) height else width) / letters.size.toFloat()
        // Half of ascent plus descent is negative, so subtracting it centres each glyph on the
        // given point.
        val baseline = (paint.descent() + paint.ascent()) / 2
        letters.forEachIndexed { i, letter ->
            val center = cell * i + cell / 2
            if (vertical) canvas.drawText(letter, width / 2f, center - baseline, paint)
            else canvas.drawText(letter, center, height / 2f - baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Fraction along the axis; a drag past either end gives a value outside 0..1,
                // which the clamp below handles.
                val pos = if (vertical) event.y / height else event.x / width
                // E.g. y 400 on a 780 px bar gives 400/780*26 = 13.3, so index 13, the letter N.
                val index = (pos * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != lastIndex) {
                    lastIndex = index
                    listener?.invoke(letters[index])
                }
            }
            else -> lastIndex = -1
        }
        // Always consumes the event, so moves after the first press keep arriving.
        return true
    }
}

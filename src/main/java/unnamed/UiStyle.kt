/*
 * Holds shared drawing settings: fixed flags and a delay, four colors parsed once when the object
 * loads, conversion from dp to pixels, and a factory for a preconfigured Paint.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import androidx.annotation.ColorInt

object UiStyle {
    const val flagOne = true
    const val flagTwo = false
    const val flagThree = false
    const val delayMillis = 1000
    private const val defaultScale = 1
    const val flagFour = false

    private val labelA = StringDecoder.decode("")
    private val labelB = StringDecoder.decode("")
    private val labelC = StringDecoder.decode("")
    private val labelD = StringDecoder.decode("")
    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse, so a bad label
     * fails the first access to UiStyle.
     */
    @ColorInt
    val strokeColor = Color.parseColor(labelA)
    @ColorInt
    val fillColor = Color.parseColor(labelB)
    @ColorInt
    val textColor = Color.parseColor(labelC)
    @ColorInt
    val shadowColor = Color.parseColor(labelD)


    private fun toPx(size: Float, resources: Resources): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size,
            resources.displayMetrics
        )
    }

    /**
     * Pixels per dp for the given display; with a displayMetrics density of 2.0 this returns 2.0.
     */
    fun getDensity(resources: Resources) = toPx(1f, resources)

    /**
     * Each call returns a new Paint, so callers can change it without affecting others.
     */
    fun createPaint(): Paint {
        return Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

}

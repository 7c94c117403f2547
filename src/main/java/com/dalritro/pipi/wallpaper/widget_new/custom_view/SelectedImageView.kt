/*
 * Adds a black rounded-rectangle outline over an image whenever the view is selected.
 * onSizeChanged rebuilds the outline path for the new size with an 8dp corner radius. onDraw draws
 * the image first and then, only in the selected state, the outline on top. The image itself is
 * not clipped to the rounded shape, so only the outline is rounded.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize

class SelectedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /**
     * Valid only after the first onSizeChanged. Before that it is empty and nothing is drawn.
     */
    private val selectedPath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.getDimenPixelSize(R.dimen.pipi_dp_4).toFloat()
    }
    override fun onDraw(canvas: Canvas?) {
        // Drawing the stroke after super keeps the outline above the image. The stroke is centred
        // on the view edge, so its outer half falls outside the bounds.
        super.onDraw(canvas)
        if (isSelected) {
            canvas?.drawPath(
                selectedPath,
                strokePaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without the reset, every resize would stack another rounded rectangle into the path.
        selectedPath.reset()
        selectedPath.addRoundRect(
            RectF(0f, 0f, 1f * w, 1f * h),
            context.getDimenPixelSize(R.dimen.pipi_dp_8).toFloat(),
            context.getDimenPixelSize(R.dimen.pipi_dp_8).toFloat(),
            Path.Direction.CW
        )
    }

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Only non-null results are cached, so a missing id is searched again each time. Cached
     * entries stay until clearViewCache is called.
     */
    fun findCachedView(viewId: Int): View? {
        val cacheView = viewCache[viewId]
        if (cacheView == null) {
            findViewById<View>(viewId)?.let {
                viewCache[viewId] = it
                return it
            }
            return null
        } else {
            return cacheView
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}

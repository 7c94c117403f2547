/*
 * An image view that pulses endlessly: startPulseAnimation maps the animated value 100→105→100 to
 * scale 1.0→1.05→1.0 every 1500 ms. Leaving the window cancels it, and reattaching does not
 * restart it.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BoomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var anim: ValueAnimator? = null

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
    }

    fun startPulseAnimation() {
        // The old animator is cancelled so repeated calls never leave two running.
        anim?.cancel()
        anim = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animator ->
                val scale = (animator.animatedValue as Float) / 100f
                scaleX = scale
                scaleY = scale
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}

/*
 * Slides targetView in horizontally from slideOffset while growing from zero scale and fading in
 * over 600 ms; animateOut only slides it back out.
 */
package unnamed

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.blankj.utilcode.util.ScreenUtils

class SlideAnimator : BaseAnimator() {
    @Suppress("MemberVisibilityCanBePrivate")
    var slideOffset: Float = ScreenUtils.getScreenHeight().toFloat()

    /**
     * Sets the starting pose that animateIn moves from; a rotation of 360 looks the same as 0 and
     * is never animated.
     */
    override fun reset() {
        targetView.scaleX = 0F
        targetView.scaleY = 0F
        targetView.alpha = 0F
        targetView.rotation = 360F
        targetView.translationX = slideOffset
    }

    override fun animateIn() {
        targetView.animate().translationX(0F).scaleX(1F).scaleY(1F).alpha(1F).setInterpolator(FastOutSlowInInterpolator()).setDuration(600).start()
    }

    override fun animateOut() {
        targetView.animate().translationX(slideOffset).setInterpolator(FastOutSlowInInterpolator()).setDuration(600).start()
    }

}

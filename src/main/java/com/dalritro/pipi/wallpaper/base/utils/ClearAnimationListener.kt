/*
 * An Animation.AnimationListener tied to the single View given at construction. Its start and
 * repeat callbacks are empty, so only the end event does anything.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.view.View
import android.view.animation.Animation

/**
 * Clears the view's animation once it has ended.
 */
class ClearAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        view.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}

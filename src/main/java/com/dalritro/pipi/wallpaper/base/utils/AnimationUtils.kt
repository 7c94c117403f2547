package com.dalritro.pipi.wallpaper.base.utils

import android.view.View

/** Fades a view into a state; the previews hide their sample image this way once rendering runs, the new-user float view shows this way. */
object AnimationUtils {

    enum class AnimationState {
        STATE_HIDDEN,
        STATE_SHOWN
    }

    fun animate(view: View, state: AnimationState, duration: Long) {
        when (state) {
            AnimationState.STATE_HIDDEN -> view.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction {
                    view.visibility = View.GONE
                    view.alpha = 1f
                }
                .start()
            AnimationState.STATE_SHOWN -> {
                view.alpha = 0f
                view.visibility = View.VISIBLE
                view.animate()
                    .alpha(1f)
                    .setDuration(duration)
                    .start()
            }
        }
    }
}

package unnamed

import com.bumptech.glide.request.transition.Transition

/** Glide's transition, as passed to a target's onResourceReady. */
typealias ImageTransition<R> = Transition<R>

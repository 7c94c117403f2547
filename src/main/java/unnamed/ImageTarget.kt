package unnamed

import com.bumptech.glide.request.target.ViewTarget

/** The target ImageLoader.with(..).load(..).into(view) gives back. */
typealias ImageTarget<T, Z> = ViewTarget<T, Z>

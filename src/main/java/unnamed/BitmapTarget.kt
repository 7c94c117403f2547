package unnamed

import com.bumptech.glide.request.target.CustomTarget

/** Glide's target that hands over the loaded resource (onResourceReady / onLoadCleared). */
typealias BitmapTarget<T> = CustomTarget<T>

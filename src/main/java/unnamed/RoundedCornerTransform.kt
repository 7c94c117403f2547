package unnamed

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Glide's transformation that rounds a bitmap's corners by a radius in pixels. */
typealias RoundedCornerTransform = RoundedCorners

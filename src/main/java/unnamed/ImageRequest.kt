package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

/** A Glide request for a drawable, as ImageLoader.with(..).load(..) gives it. */
typealias ImageRequest = RequestBuilder<Drawable>

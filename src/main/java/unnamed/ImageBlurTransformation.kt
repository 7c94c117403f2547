package unnamed

import android.content.Context
import jp.wasabeef.glide.transformations.BlurTransformation

/** glide-transformations' blur (radius, sampling); Glide gives the context when it transforms. */
class ImageBlurTransformation(context: Context, radius: Int, sampling: Int) :
    BlurTransformation(radius, sampling)

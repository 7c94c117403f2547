package unnamed

import android.content.Context
import android.view.ViewGroup

/** The view holder an ad container's provider gives for a native ad style: where the ad's views go. */
class NativeAdLayoutHolder(val context: Context, val container: ViewGroup)

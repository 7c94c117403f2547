package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's way into Glide: each call gives Glide's own [RequestManager] (or [Glide] itself for [get]),
 * and the chains go on with Glide's load, asBitmap, apply, placeholder, transform and into.
 */
object ImageLoader {
    @JvmStatic fun with(context: Context): RequestManager = Glide.with(context)
    @JvmStatic fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
    @JvmStatic fun withContext(context: Context): RequestManager = Glide.with(context)
    @JvmStatic fun withActivity(activity: Activity): RequestManager = Glide.with(activity)
    @JvmStatic fun withFragment(fragment: Fragment): RequestManager = Glide.with(fragment)
    @JvmStatic fun create(context: Context): RequestManager = Glide.with(context)
    @JvmStatic fun createLoader(context: Context): RequestManager = Glide.with(context)
    @JvmStatic fun get(context: Context): Glide = Glide.get(context)
}

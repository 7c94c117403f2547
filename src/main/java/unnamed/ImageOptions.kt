package unnamed

import android.app.Application
import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/** Glide request options made from a bitmap transformation, for `.apply(..)`; and the start of the ad framework's image loader. */
object ImageOptions {
    @JvmStatic
    fun transform(transformation: Transformation<Bitmap>): RequestOptions =
        RequestOptions.bitmapTransform(transformation)

    /** Starts Universal Image Loader, which the framework's ad views load their pictures with. */
    @JvmStatic
    fun init(application: Application) {
        if (!ImageLoader.getInstance().isInited) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application))
        }
    }

    /** The options the ad views load their pictures with: kept in memory and on disk. */
    @JvmStatic
    fun defaultOptions(): DisplayImageOptions =
        DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()
}

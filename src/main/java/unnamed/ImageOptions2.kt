package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide request options for `.apply(..)`: plain ones from [build], or made from a bitmap transformation. */
class ImageOptions2 {
    fun build(): RequestOptions = RequestOptions()

    companion object {
        @JvmStatic
        fun bitmapTransform(transformation: Transformation<Bitmap>): RequestOptions =
            RequestOptions.bitmapTransform(transformation)
    }
}

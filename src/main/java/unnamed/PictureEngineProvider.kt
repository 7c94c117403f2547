/*
 * Hands the media picker one shared ImageEngine. Every engine call goes through ImageLoader with
 * the caller's context: plain loads, loads capped to a maximum size, center-cropped album covers
 * and grid cells, and pausing and resuming of requests.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine

/** The media picker's image engine: the picker's thumbnails and previews load through ImageLoader (Glide) */
object PictureEngineProvider {

    /**
     * Built on the first defaultEngine() call, then the same instance is returned on every later
     * call.
     */
    private val engine: ImageEngine by lazy {
        object : ImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                ImageLoader.with(context).load(url).into(imageView)
            }

            /**
             * override(maxWidth, maxHeight) caps the loaded image to those pixel sizes instead of
             * the view's size.
             */
            override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
                ImageLoader.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
            }

            /**
             * Album covers and grid cells are loaded the same way, center-cropped to fill their
             * view.
             */
            override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
                ImageLoader.with(context).load(url).centerCrop().into(imageView)
            }

            override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
                ImageLoader.with(context).load(url).centerCrop().into(imageView)
            }

            /**
             * Pausing and resuming act on the ImageLoader obtained for the given context.
             */
            override fun pauseRequests(context: Context) {
                ImageLoader.with(context).pauseRequests()
            }

            override fun resumeRequests(context: Context) {
                ImageLoader.with(context).resumeRequests()
            }
        }
    }

    fun defaultEngine(): ImageEngine = engine
}

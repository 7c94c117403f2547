package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean

/**
 * Gets a touch wallpaper's pictures (cover and background, which its renderer draws) into the image
 * cache off the main thread, then answers on the main thread: onSuccess(bean) when both are there,
 * onError(bean) when one is missing or fails.
 */
class BeanLoader(
    private val bean: TouchWallpaperBean,
    private val callback: ResultCallback2<TouchWallpaperBean, TouchWallpaperBean>
) {
    fun load() {
        Thread {
            val ready = listOf(bean.getCoverUrl(), bean.getBgUrl()).all { url ->
                url.isNotEmpty() && try {
                    ImageLoader.with(Utils.getApp()).downloadOnly().load(url).submit().get()
                    true
                } catch (e: Exception) {
                    false
                }
            }
            ThreadUtils.runOnUiThread {
                if (ready) callback.onSuccess(bean) else callback.onError(bean)
            }
        }.start()
    }
}

package unnamed

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File

/**
 * Gets a magic wallpaper's expression materials into the material cache (where the element list and
 * the renderer read them), then tells [callback]: notifyChanged when all are there, setPosition if one failed.
 */
class MagicBeanPresenter(private val callback: PositionCallback) {

    fun setUpMagicImage(bean: MagicBean) {
        Thread {
            val ready = bean.elementGroup.all { element ->
                val url = element.imgUrl
                val target = File(PreviewState.getMaterialPath(element.materialNo ?: ""))
                when {
                    target.exists() -> true
                    url.isNullOrEmpty() -> false
                    else -> try {
                        val file = ImageLoader.with(Utils.getApp()).downloadOnly().load(url).submit().get()
                        FileUtils.copy(file, target)
                    } catch (e: Exception) {
                        false
                    }
                }
            }
            if (ready) callback.notifyChanged(0) else callback.setPosition(0)
        }.start()
    }
}

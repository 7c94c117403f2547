/*
 * Downloads a landing wallpaper's background image to a cache file named after its id, through
 * ElementGroupLoader.downloadAll, which reports to the given callback.
 */
package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.File

/**
 * 下载降落壁纸的背景图（存为 [PreviewState.getBackgroundPath] 读的文件）；就绪后 notifyChanged(id)，失败时 setPosition(id)
 */
class PreviewLoader(private val callback: PositionCallback) {

    fun loadPreview(bean: LandingBean) {
        // Cache directory plus bean id plus a decoded suffix, giving one file per id.
        val path = WallPaperModuleHelper.getAppCachePath() +
                bean.id + StringDecoder.decode("")
        // When the file already exists, an empty list is passed, so no file is fetched for this
        // id.
        val files = if (File(path).exists()) emptyList() else listOf(bean.sourceImage to path)
        ElementGroupLoader.downloadAll(files, bean.id, callback)
    }
}

/*
 * Makes sure each material image of an element group is on disk. It keeps only the elements whose
 * material file is absent, then downloads them one at a time with FileDownloader to their material
 * paths, and reports under this loader's id.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * 下载元素组里尚未缓存的素材图；全部就绪后 notifyChanged(id)，失败时 setPosition(id)
 */
class ElementGroupLoader(private val id: Int, private val callback: PositionCallback) {

    fun load(group: LandingElementGroupBean) {
        val missing = group.elements.filter {
            !File(PreviewState.getMaterialPath(it.materialNo.toString())).exists()
        }
        downloadAll(missing.map { it.imgUrl to PreviewState.getMaterialPath(it.materialNo.toString()) }, id, callback)
    }

    companion object {
        /** 依次下载 (url, path)，全部完成后 notifyChanged(id)，任一失败 setPosition(id) */
        fun downloadAll(files: List<Pair<String?, String>>, id: Int, callback: PositionCallback) {
            // An empty list ends the chain. Either nothing was missing or every file has arrived.
            if (files.isEmpty()) {
                callback.notifyChanged(id)
                return
            }
            val (url, path) = files[0]
            // An element with no url cannot be fetched, so the whole group counts as failed.
            if (url.isNullOrEmpty()) {
                callback.setPosition(id)
                return
            }
            FileDownloader.getImpl().create(url).setPath(path).setListener(object : FileDownloadSampleListener() {
                override fun completed(task: BaseDownloadTask) {
                    // Recursing on the rest only after completion keeps the downloads strictly
                    // sequential. For example, three files mean three tasks in turn, then
                    // notifyChanged.
                    downloadAll(files.drop(1), id, callback)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    // A failure stops the chain, and the later files are never tried.
                    callback.setPosition(id)
                }
            }).start()
        }
    }
}

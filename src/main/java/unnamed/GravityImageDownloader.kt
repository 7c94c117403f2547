package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.io.File
import java.util.ArrayList

/**
 * 下载重力壁纸中尚未缓存到本地的图片与遮罩图。
 */
class GravityImageDownloader(private val callback: PositionCallback) : DownloadListener() {

    private var count = 0
    private var gravityBean: GravityBean? = null
    private var basePath = WallPaperModuleHelper.getAppCacheBasePath()
    private val tasks = ArrayList<DownloadTask2>()

    private fun addTask(tasks: ArrayList<DownloadTask2>, path: String, url: String, id: Int) {
        if (!File(path).exists()) {
            count++
            tasks.add(FileDownloader.getImpl().create(url).setTag(id).setFilename(path))
        }
    }

    private fun getImage(gravityBean: GravityBean) {
        gravityBean.imageGroup?.forEach {
            val path = basePath+it.index + StringDecoder.decode("")
            addTask(tasks, path, it.imgUrl!!, gravityBean.id)
            if (!TextUtils.isEmpty(it.maskUrl)) {
                val pathMask = basePath+it.index + StringDecoder.decode("")
                addTask(tasks, pathMask, it.maskUrl!!, gravityBean.id)
            }
        }
    }


    override fun onDownloadError(task: DownloadTask2?, reason: Throwable?) {
        callback.setPosition(gravityBean!!.id)
    }

    override fun onTaskStarted(task: DownloadTask2?) {
    }

    override fun onTaskFinished(task: DownloadTask2?) {
        count--
        if (count == 0) {
            callback.notifyChanged(gravityBean!!.id)
        }
    }

    override fun onBlockRetry(task: DownloadTask2?, current: Int, total: Int) {
    }

    override fun onBlockWait(task: DownloadTask2?, current: Int, total: Int) {
    }

    override fun onBlockProgress(task: DownloadTask2?, current: Int, total: Int) {
    }

    fun createDownload(gravityBean: GravityBean?) {
        if (gravityBean == null) {
            callback.setPosition(-1)
            return
        }
        this.gravityBean = gravityBean
        val queue = DownloadQueue(this)
        basePath += "${gravityBean.id}_"
        getImage(gravityBean)
        if (count > 0) {
            queue.reset()
            queue.setConcurrency(1)
            queue.addAll(tasks)
            queue.start()
        } else {
            callback.notifyChanged(gravityBean.id)
        }
    }

}

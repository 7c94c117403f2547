/*
 * Downloads the images and mask images of one gravity wallpaper that are not yet in the local
 * cache, then reports back through the callback. createDownload adds an id prefix to basePath, and
 * getImage queues one task for each missing file, raising count each time. The tasks run one after
 * another. Each completed call lowers count, and notifyChanged fires once count reaches zero. A
 * failed task reports setPosition with the wallpaper id, and a null bean reports -1.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.ArrayList

/**
 * 下载重力壁纸中尚未缓存到本地的图片与遮罩图。
 */
class GravityImageDownloader(private val callback: PositionCallback) : FileDownloadListener() {

    /**
     * Number of downloads still outstanding: raised once for each queued task and lowered once for
     * each completed callback.
     */
    private var count = 0
    private var gravityBean: GravityBean? = null
    private var basePath = WallPaperModuleHelper.getAppCacheBasePath()
    private val tasks = ArrayList<BaseDownloadTask>()

    /**
     * Only files absent on disk become tasks, so files already cached are skipped and not counted;
     * each task is tagged with the wallpaper id.
     */
    private fun addTask(tasks: ArrayList<BaseDownloadTask>, path: String, url: String, id: Int) {
        if (!File(path).exists()) {
            count++
            tasks.add(FileDownloader.getImpl().create(url).setTag(id).setPath(path))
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


    /**
     * count is not lowered here, so notifyChanged can follow only if every queued task completes.
     */
    override fun error(task: BaseDownloadTask?, reason: Throwable?) {
        callback.setPosition(gravityBean!!.id)
    }

    override fun warn(task: BaseDownloadTask?) {
    }

    /**
     * Example: three missing files give count 3, and the third completed callback brings it to 0,
     * which notifies exactly once.
     */
    override fun completed(task: BaseDownloadTask?) {
        count--
        if (count == 0) {
            callback.notifyChanged(gravityBean!!.id)
        }
    }

    override fun paused(task: BaseDownloadTask?, current: Int, total: Int) {
    }

    override fun pending(task: BaseDownloadTask?, current: Int, total: Int) {
    }

    override fun progress(task: BaseDownloadTask?, current: Int, total: Int) {
    }

    fun createDownload(gravityBean: GravityBean?) {
        if (gravityBean == null) {
            callback.setPosition(-1)
            return
        }
        this.gravityBean = gravityBean
        val queue = FileDownloadQueueSet(this)
        // For id 12 the prefix becomes "12_", so each file path is the cache path, then "12_",
        // then the entry index.
        basePath += "${gravityBean.id}_"
        getImage(gravityBean)
        if (count > 0) {
            // Progress callbacks are switched off, and each task gets one automatic retry before
            // error is reported.
            queue.disableCallbackProgressTimes()
            queue.setAutoRetryTimes(1)
            queue.downloadSequentially(tasks as List<BaseDownloadTask>)
            queue.start()
        } else {
            // Nothing needed downloading, so the caller is notified at once.
            callback.notifyChanged(gravityBean.id)
        }
    }

}

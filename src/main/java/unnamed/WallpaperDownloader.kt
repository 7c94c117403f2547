/*
 * Downloads every wallpaper in the list that is not already stored locally. Tasks run one after
 * another through a FileDownloader queue while a progress bar is shown. A shared counter tracks
 * the tasks still outstanding. The callback receives 200 once all tasks complete, or 500 on the
 * first error.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

class WallpaperDownloader(var activity: Activity, var list: ArrayList<WallPaperBean>, var callback: (code: Int) -> Unit) {

    /**
     * Starts at the number of tasks still pending, and is set to -1 once an error has been
     * reported.
     */
    var count = 0

    /**
     * A task is created only when the local path returned for a wallpaper does not exist yet, so
     * files already on disk are skipped.
     */
    private fun createDownloadTasks(list: ArrayList<WallPaperBean>): ArrayList<BaseDownloadTask> {
        val tasks = ArrayList<BaseDownloadTask>()

        for (wallPaperBean in list) {
            val localWallpaperPath = WallPaperModuleHelper.getLocalWallpaperPath(
                MainApplication.getAppInstance(),
                wallPaperBean
            )
            val file = File(localWallpaperPath)
            Tag.log(StringDecoder.decode("") + localWallpaperPath)
            if (!file.exists()) {
                tasks.add(
                    FileDownloader.getImpl().create(wallPaperBean.downloadUrl)
                        .setPath(localWallpaperPath)
                )
            }
        }
        return tasks
    }

    private fun createListener(): FileDownloadListener {
        val listener1: FileDownloadListener = object : FileDownloadListener() {
            override fun completed(task: BaseDownloadTask?) {
                // With 3 tasks, the count goes 3→2→1→0, and success is reported on the third
                // completion only. After an error, count is already negative and never reaches 0
                // again.
                count--
                if (count == 0) {
                    AppUserManager.hideProgressBar(activity)
                    callback.invoke(200)
                }
            }

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                // Only the first error is reported, because later errors see a count of -1 and
                // return.
                if (count < 0) return
                count = -1
                AppUserManager.hideProgressBar(activity)
                callback.invoke(500)
            }

            override fun warn(task: BaseDownloadTask?) {}

            override fun progress(task: BaseDownloadTask?, progress: Int, total: Int) {}

            override fun paused(task: BaseDownloadTask?, attempt: Int, maxAttempts: Int) {
            }

            override fun pending(task: BaseDownloadTask?, speed: Int, limit: Int) {
            }
        }
        return listener1
    }

    fun startDownload() {
        val tasks = createDownloadTasks(list)
        Tag.log(StringDecoder.decode("") + tasks.size)
        // When every file already exists, success is reported at once and no progress bar is
        // shown.
        if (tasks.size <= 0) {
            callback.invoke(200)
            return
        }
        AppUserManager.showProgressBar(StringDecoder.decode(""), activity = activity)
        // The count must be set before start(), because the listener decrements it.
        count = tasks.size
        val sq = FileDownloadQueueSet(createListener())
        sq.disableCallbackProgressTimes()

        // Each task is retried once automatically before error() fires.
        sq.setAutoRetryTimes(1)

        // 添加任务
        sq.downloadSequentially(tasks as List<BaseDownloadTask>)
        // The queue is started only after the listener, retries and sequential order have all been
        // configured.
        sq.start()
    }
}

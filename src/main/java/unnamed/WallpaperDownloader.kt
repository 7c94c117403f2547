package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File

class WallpaperDownloader(var activity: Activity, var list: ArrayList<WallPaperBean>, var callback: (code: Int) -> Unit) {

    var count = 0

    private fun createDownloadTasks(list: ArrayList<WallPaperBean>): ArrayList<DownloadTask2> {
        val tasks = ArrayList<DownloadTask2>()

        for (wallPaperBean in list) {
            val localWallpaperPath = WallPaperModuleHelper.getLocalWallpaperPath(
                MainApplication.getAppInstance(),
                wallPaperBean
            )
            val file = File(localWallpaperPath)
            Tag.log(StringDecoder.decode("") + localWallpaperPath)
            if (!file.exists()) {
                tasks.add(
                    yq0.畅转想转().想玩畅玩想想玩玩畅玩(wallPaperBean.getDownloadUrl())
                        .setFilename(localWallpaperPath)
                )
            }
        }
        return tasks
    }

    private fun createListener(): DownloadListener {
        val listener1: DownloadListener = object : DownloadListener {
            override fun onComplete(task: DownloadTask2?) {
                count--
                if (count == 0) {
                    AppUserManager.hideProgressBar(activity)
                    callback.invoke(200)
                }
            }

            override fun onFailed(task: DownloadTask2?, e: Throwable?) {
                AppUserManager.showProgressBar()
                callback.invoke(500)
            }

            override fun onCanceled(task: DownloadTask2?) {}

            override fun onProgress(task: DownloadTask2?, progress: Int, total: Int) {}

            override fun onRetry(task: DownloadTask2?, attempt: Int, maxAttempts: Int) {
            }

            override fun onSpeedChanged(task: DownloadTask2?, speed: Int, limit: Int) {
            }
        }
        return listener1
    }

    fun startDownload() {
        val tasks = createDownloadTasks(list)
        Tag.log(StringDecoder.decode("") + tasks.size)
        if (tasks.size <= 0) {
            callback.invoke(200)
            return
        }
        AppUserManager.showProgressBar(StringDecoder.decode(""), activity = activity)
        count = tasks.size
        val sq = DownloadQueue(createListener())
        sq.prepare()

        sq.setMaxConcurrency(1)

        // 添加任务
        sq.addAll(tasks)
        sq.start()
    }
}

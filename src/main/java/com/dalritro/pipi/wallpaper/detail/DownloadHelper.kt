/*
 * Runs downloads one at a time: enqueue either submits a task to the single worker thread or,
 * while one runs, parks it in pending, and each finished task calls onTaskFinished to start the
 * next. A task fetches into a .tmp file over OkHttp and posts progress and result to the main
 * thread. Wallpaper ids stay in downloading from enqueue until their fetch ends, which lets
 * startDownload skip repeats; init must run before startDownload, which reads app.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Application
import android.content.Context
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.FileDownloader
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.ResultCallback3
import java.io.File
import java.util.LinkedList
import java.util.concurrent.Executors

/**
 * 壁纸下载：一次下一个，其余排队；进度和结果回到主线程。
 */
object DownloadHelper {

    interface ProgressCallback {
        fun onDownloadProgress(progress: Int)
        fun onDownloadFailed()
        fun onDownloadSuccess(path: String)
    }

    private lateinit var app: Application
    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor()
    private val pending = LinkedList<Runnable>()
    private val downloading = HashSet<Int>()
    /**
     * True while a submitted task has not finished; guarded by the object's lock together with
     * pending.
     */
    private var running = false

    fun init(application: Application) {
        app = application
        FileDownloader.setup(application)
    }

    /** 正在下载的壁纸 id */
    fun downloadingIds(): MutableSet<Int> = downloading

    /** 一个任务结束，开始下一个 */
    @Synchronized
    fun onTaskFinished() {
        // With pending empty, running drops to false so the next enqueue submits directly.
        val next = pending.poll()
        running = next != null
        next?.let { executor.execute(it) }
    }

    /** 丢掉排队的任务 */
    @Synchronized
    fun release() {
        pending.clear()
        downloading.clear()
    }

    fun download(context: Context, bean: WallPaperBean, callback: ResultCallback3<WallPaperBean>) {
        val path = WallPaperModuleHelper.getLocalWallpaperPath(context, bean)
        enqueue(bean.id, urlOf(bean), path, { c, t -> callback.onProgress(c, t) },
            { callback.onResult(bean) }, { callback.onComplete() })
    }

    /**
     * Progress becomes a percent, e.g. 512 of 2048 bytes gives 25; an unknown total gives 0.
     */
    fun download(context: Context, bean: WallPaperBean, callback: ProgressCallback, aId: Int = 0) {
        val path = WallPaperModuleHelper.getLocalWallpaperPath(context, bean)
        enqueue(bean.id, urlOf(bean), path,
            { c, t -> callback.onDownloadProgress(if (t > 0) (c * 100L / t).toInt() else 0) },
            { callback.onDownloadSuccess(path) }, { callback.onDownloadFailed() })
    }

    /** 把 [url] 下载到目录 [dirPath]，结果是文件路径 */
    fun download(url: String?, dirPath: String, callback: ResultCallback3<String>) {
        // Strips the query and keeps the last path segment, e.g. a/b/c.mp4?v=2 is saved as c.mp4.
        val name = url.orEmpty().substringBefore('?').substringAfterLast('/')
        val path = dirPath + File.separator + name
        // Id 0 keeps this download out of downloading, so it is never reported or skipped as a
        // repeat.
        enqueue(0, url, path, { c, t -> callback.onProgress(c, t) },
            { callback.onResult(path) }, { callback.onComplete() })
    }

    /** 视频壁纸在播放时下载到缓存 */
    fun startDownload(bean: WallPaperBean) {
        // Only a download still queued or running blocks a repeat; once done, a new fetch finds
        // the file and succeeds.
        if (bean.id in downloading) return
        val path = WallPaperModuleHelper.getWallpaperCachePath(app, bean)
        enqueue(bean.id, urlOf(bean), path, { _, _ -> }, {}, {})
    }

    private fun urlOf(bean: WallPaperBean): String? =
        if (bean.downloadUrl.isNullOrEmpty()) bean.videoUrl else bean.downloadUrl

    @Synchronized
    private fun enqueue(
        id: Int, url: String?, path: String,
        progress: (Int, Int) -> Unit, success: () -> Unit, failure: () -> Unit
    ) {
        if (id != 0) downloading.add(id)
        val task = Runnable {
            val ok = fetch(url, path) { c, t -> runOnMainThread { progress(c, t) } }
            // Locks the same object as the @Synchronized methods, since this inside the lambda is
            // DownloadHelper.
            synchronized(this) { downloading.remove(id) }
            runOnMainThread { if (ok) success() else failure() }
            onTaskFinished()
        }
        if (running) {
            pending.add(task)
        } else {
            running = true
            executor.execute(task)
        }
    }

    /** 先写到 .tmp，完整后改名，半截文件不会被当成已下载 */
    private fun fetch(url: String?, path: String, progress: (Int, Int) -> Unit): Boolean {
        val target = File(path)
        // An existing file counts as success with no request and no progress calls.
        if (target.exists()) return true
        if (url.isNullOrEmpty()) return false
        val tmp = File("$path.tmp")
        return try {
            target.parentFile?.mkdirs()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                // contentLength is -1 when unknown; percent then stays 0 and progress fires at
                // most once.
                val total = body.contentLength().toInt()
                var done = 0
                var percent = -1
                body.byteStream().use { input ->
                    tmp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // done * 100L avoids Int overflow past about 21 MB; with total 100000,
                            // 8192 bytes read gives 8.
                            val now = if (total > 0) (done * 100L / total).toInt() else 0
                            if (now != percent) {
                                percent = now
                                progress(done, total)
                            }
                        }
                    }
                }
            }
            // The rename result is the return value, so a failed rename reports failure.
            tmp.renameTo(target)
        } catch (e: Exception) {
            tmp.delete()
            false
        }
    }
}

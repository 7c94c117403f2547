/*
 * Downloads a list of files into cache paths and then copies each one into the device's MediaStore
 * images collection, reporting a status code through a callback. The companion builders turn an
 * app list or a theme into DownloadItem entries, each with a URL, a cache path and a display name.
 * startDownload queues only the entries whose file is not yet on disk and downloads them one after
 * another, counting completions in remaining. When that count reaches zero, or when nothing was
 * missing, executeInsertImg streams every entry to a new MediaStore row on the IO pool. After as
 * many insert results as there are entries, it hides the progress bar and calls resultCallback
 * with 200 on the main thread.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import unnamed.AppUserManager
import unnamed.DownloadItem
import unnamed.StringDecoder
import unnamed.ValueCallback

class ThemeDownloadHelper(
    var downloadTasks: ArrayList<DownloadItem>,
    var resultCallback: ValueCallback<Int>,
) {

    /**
     * Number of queued downloads that have not completed yet; startDownload sets it and the
     * listener's completed callback lowers it.
     */
    var remaining: Int = 0

    companion object {

        /**
         * 在io线程中写流
         */
        private fun writeStreamToGallery(
            context: Ref.ObjectRef<Context?>,
            inputStream: InputStream?,
            fileName: String,
            resultCallback: ValueCallback<Int>,
            thiz: ThemeDownloadHelper
        ) {
            // A missing context, a null stream or an empty name reports 500 and stops before any
            // MediaStore row is created.
            if (context.element == null || inputStream == null || TextUtils.isEmpty(fileName)) {
                resultCallback.call(500)
                return
            }
            // A null Uri here means the insert was refused or the application context was
            // unavailable.
            val uri = thiz.createImageUri(fileName)
            if (uri == null) {
                resultCallback.call(500)
                return
            }
            try {
                // Copies in 1024-byte chunks and flushes after each chunk until read returns -1;
                // 200 is reported only after both streams are closed.
                val outputStream: OutputStream? = context.element!!.contentResolver.openOutputStream(
                    uri
                )
                val buffer = ByteArray(1024)
                var bytesRead: Int
                do {
                    bytesRead = inputStream.read(buffer)
                    if (bytesRead != -1) {
                        outputStream!!.write(buffer, 0, bytesRead)
                        outputStream.flush()
                    }
                } while (bytesRead != -1)
                inputStream.close()
                outputStream!!.close()
                resultCallback.call(200)
            } catch (e1: Exception) {
                // Any exception while opening or copying reports 500 in place of 200.
                resultCallback.call(500)
            }
        }

        fun buildAppTasks(
            context: Context,
            apps: ArrayList<AppInfoBean>,
            theme: ThemeBean,
        ): ArrayList<DownloadItem> {
            // Builds one entry per app: a null URL becomes an empty string, and the cache path is
            // grouped by theme id and named by label; for theme id 7 and label Clock the name
            // starts with 7_Clock.
            val tasks = ArrayList<DownloadItem>()
            for (pkg in apps) {
                tasks.add(
                    DownloadItem(
                        pkg.url ?: "",
                        context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + theme.id + File.separator + pkg.label + StringDecoder.decode(""),
                        theme.id.toString() + "_" + pkg.label + StringDecoder.decode("")
                    )
                )
            }
            return tasks
        }

        fun buildThemeTasks(context: Context, bean: ThemeBean): ArrayList<DownloadItem> {
            val tasks = ArrayList<DownloadItem>()
            // Widgets are added first and wallpapers after them; a null list adds nothing, and a
            // null widget cover URL becomes an empty string.
            bean.widgets?.forEach {
                tasks.add(
                    DownloadItem(
                        it.coverUrl ?: "",
                        context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + bean.id + File.separator + it.name + StringDecoder.decode(""),
                        bean.id.toString() + "_" + it.name + StringDecoder.decode("")
                    )
                )
            }

            // Wallpaper entries use wpId in place of a label in both the cache path and the name.
            bean.wps?.forEach {
                tasks.add(
                    DownloadItem(
                        it.wpUrl,
                        context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + bean.id + File.separator + it.wpId + StringDecoder.decode(""),
                        bean.id.toString() + "_" + it.wpId + StringDecoder.decode("")
                    )
                )
            }
            return tasks
        }
    }


    /**
     * Only error and completed take action; the progress, pending, paused and warn callbacks are
     * empty.
     */
    private fun createDownloadListener(): FileDownloadListener {
        return object : FileDownloadListener() {

            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                AppUserManager.hideProgressBar()
            }

            override fun completed(task: BaseDownloadTask?) {
                Tag.log(StringDecoder.decode("") + task?.url)
                // Counts down once per finished task, so with 3 queued downloads the gallery
                // writes start after the third completion.
                remaining--
                // 全部下载完成后再写入相册
                if (remaining == 0) {
                    Tag.log(StringDecoder.decode(""))
                    executeInsertImg()
                }
            }

            override fun progress(
                task: BaseDownloadTask?,
                current: Int,
                total: Int
            ) {

            }

            override fun pending(task: BaseDownloadTask?, rate: Int, current: Int) {
            }

            override fun paused(
                task: BaseDownloadTask?, speed: Int,
                leftSecond: Int
            ) {
            }

            override fun warn(task: BaseDownloadTask?) {

            }
        }
    }

    /**
     * Files already present at their path are skipped, so earlier downloads are reused; the result
     * is empty when every file exists.
     */
    private fun collectMissingDownloads(downloadItems: ArrayList<DownloadItem>): ArrayList<BaseDownloadTask> {
        val tasks = ArrayList<BaseDownloadTask>()
        for (item in downloadItems) {
            val file = File(item.path)
            if (!file.exists()) {
                val task = FileDownloader.getImpl().create(item.url)
                    .setPath(item.path)
                tasks.add(task)
            }
        }
        return tasks
    }


    private fun saveStream(inputStream: InputStream?, fileName: String, cb: ValueCallback<Int>) {
        // The application context is placed in an ObjectRef and handed to the IO pool job, so the
        // copy runs off the calling thread.
        val context: Ref.ObjectRef<Context?> = Ref.ObjectRef<Context?>()
        context.element = MainApplication.getAppInstance()?.applicationContext
        ThreadUtils.getIoPool().submit { writeStreamToGallery(context, inputStream, fileName, cb, this) }
    }


    private fun createImageUri(fileName: String): Uri? {
        val context: Context? = MainApplication.getAppInstance()?.applicationContext
        // 设置文件名和其他信息
        val contentValues = ContentValues().apply {
            put(StringDecoder.decode(""), fileName)
            // From Android Q onward a relative Pictures directory is stored; older versions store
            // an absolute path under external storage's Pictures folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(StringDecoder.decode(""), Environment.DIRECTORY_PICTURES)
            } else {
                val directory = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES
                val file: String = directory + File.separator + fileName
                put(StringDecoder.decode(""), file)
            }
        }
        // 使用 ContentResolver 将图片插入到系统的 MediaStore 中
        val imageUri = context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
        return imageUri
    }


    private fun executeInsertImg() {
        // A counter shared by every insert callback; it counts each result, whether 200 or 500.
        val completedCount = Ref.IntRef()
        val callback = object : ValueCallback<Int> {

            override fun call(t: Int) {
                onImageInserted(t)
            }

            fun onImageInserted(result: Int) {
                completedCount.element++
                Tag.log(StringDecoder.decode("") + completedCount.element + StringDecoder.decode("") + downloadTasks.size)
                // The final callback is posted to the main thread so the progress bar and
                // resultCallback are handled there.
                if (completedCount.element >= downloadTasks.size) {
                    runOnMainThread {
                        AppUserManager.hideProgressBar()
                        resultCallback.call(200)
                    }
                }
            }
        }
        // Every entry is written, including files that were already cached before this run.
        downloadTasks.forEach { data ->
            saveStream(File(data.path).inputStream(), data.name, callback)
        }
    }

    fun startDownload() {
        val tasks = collectMissingDownloads(downloadTasks)
        Tag.log(StringDecoder.decode("") + tasks.size)
        if (tasks.isNotEmpty()) {
            AppUserManager.showProgressBar(StringDecoder.decode(""))
            // Set before the queue starts, so every completion counts down from the number of
            // missing files.
            remaining = tasks.size
            val queueSet = FileDownloadQueueSet(createDownloadListener())
            // Turns off progress callbacks for the queue.
            queueSet.disableCallbackProgressTimes()
            // The tasks download one after another rather than in parallel.
            queueSet.downloadSequentially(tasks as List<BaseDownloadTask>)
            queueSet.start()
        } else {
            // With nothing missing, the gallery writes begin at once without showing the progress
            // bar.
            executeInsertImg()
        }
    }
}

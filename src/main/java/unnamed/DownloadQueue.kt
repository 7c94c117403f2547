/*
 * Downloads tasks one at a time with FileDownloader, always taking the newest enqueued task first.
 * enqueue starts processing only when idle. Each completed or failed download, and each skipped
 * task, calls processNext again until pending is empty, which clears running. activeKeys remembers
 * every task already started, so a repeat with the same path and url is skipped until clear().
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.Collections
import java.util.LinkedList

class DownloadQueue {

    /**
     * Index 0 is both the insert and the removal point, so tasks run last-in first-out: enqueuing
     * A and then B while busy runs B before A.
     */
    private val pending = Collections.synchronizedList(ArrayList<DownloadTask>())

    /**
     * 已开始处理的任务key（保存路径_url）
     */
    private val activeKeys = LinkedList<String>()

    private var running = false

    fun clear() {
        pending.clear()
        activeKeys.clear()
    }

    fun enqueue(task: DownloadTask) {
        pending.add(0, task)
        if (!running) {
            processNext()
        }
    }


    private fun processNext() {
        // An empty queue ends the chain of calls and lets the next enqueue restart it.
        val task = pollTask() ?: run {
            running = false
            return
        }
        running = true
        val taskKey = taskKey(task)
        val url = task.url
        // A key already started or an empty url is skipped. The key is added before the reuse
        // check, so a file that is reused also blocks later duplicates.
        if (!activeKeys.contains(taskKey) && !TextUtils.isEmpty(url)) {
            activeKeys.add(taskKey)
            val path = task.savePath
            if (task.isReuse && File(path).exists()) {
                log("${StringDecoder.decode("")}${task.savePath}")
                processNext()
                return
            }

            FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        log(StringDecoder.decode(""))
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        log("${StringDecoder.decode("")}$url${StringDecoder.decode("")}$soFarBytes/$totalBytes")
                    }

                    override fun completed(task: BaseDownloadTask?) {
                        log("${StringDecoder.decode("")}$url)")
                        processNext()
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
                    override fun error(task: BaseDownloadTask?, e: Throwable?) {

                        log("${StringDecoder.decode("")}$url")
                        // Only a failure frees the key, so the same path and url can be enqueued
                        // again; keys of completed downloads stay until clear().
                        activeKeys.remove(taskKey)
                        processNext()
                    }

                    override fun warn(task: BaseDownloadTask?) {}

                })
                .start()

        } else {
            log("${StringDecoder.decode("")}${task.savePath}")
            processNext()
        }
    }

    private fun pollTask(): DownloadTask? {
        return if (pending.size > 0) {
            pending.removeAt(0)
        } else {
            null
        }
    }

    /**
     * For savePath /a/b.jpg and url u1 this gives /a/b.jpg_u1.
     */
    private fun taskKey(task: DownloadTask): String {
        return task.savePath + "_" + task.url
    }

    private fun log(msg: String) {
        Tag.info(msg, StringDecoder.decode(""))
    }
}

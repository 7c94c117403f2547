/*
 * Forwards a FileDownloader task's events to an optional String ResultCallback3. Progress passes
 * through as byte counts, success delivers the fixed value given at construction, and failure
 * calls onComplete. With a null callback, every event is a no-op.
 */
package com.dalritro.pipi.wallpaper.detail

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.ResultCallback3

class StringCallbackListener(val callback: ResultCallback3<String>?, val value: String) : FileDownloadListener() {

    override fun warn(task: BaseDownloadTask?) {

    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        // Failure reaches only onComplete and never onResult.
        this.callback?.onComplete()
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        this.callback?.onProgress(soFarBytes, totalBytes)
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {


    }


    override fun completed(task: BaseDownloadTask?) {
        // The result is the constructor's value, not anything read from the task.
        this.callback?.onResult(this.value)
    }
}

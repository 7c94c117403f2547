/*
 * Wraps one FileDownloader task for a single URL and republishes its lifecycle through LiveData
 * streams. The constructor creates and configures the task. Its listener turns each callback into
 * a status on one shared Progress object, posts the finished file path to the success stream and
 * wraps errors for the failure stream. Callers register observers through the chainable observe
 * methods, then call start, and cancel pauses the task. getProgress works out a fraction on
 * demand, first from the live downloader and otherwise from its stored download records.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver

import android.net.Uri
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.download.CustomComponentHolder
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.util.FileDownloadUtils

import unnamed.DownloadCall
import unnamed.DownloadFile
import unnamed.StringDecoder

/**
 * Each instance owns exactly one task, created in the constructor.
 */
class DownloadCallImpl : DownloadCall<DownloadFile> {

    private val task: BaseDownloadTask
    /**
     * The three LiveData holders are created on first access through the getters below.
     */
    private val successData = lazy { MutableLiveData<DownloadFile>() }
    private val failureData = lazy { MutableLiveData<NetworkError>() }
    private val progressData = lazy { MutableLiveData<Progress>() }

    private val successLiveData: MutableLiveData<DownloadFile>
        get() = successData.value

    private val progressLiveData: MutableLiveData<Progress>
        get() = progressData.value

    private val failureLiveData: MutableLiveData<NetworkError>
        get() = failureData.value

    constructor(url: String) {
        // The target file is the default save root plus the percent-encoded URL, so each URL maps
        // to its own file and the same URL reuses it.
        task = FileDownloader.getImpl().create(url)
        task.addHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                .setCallbackProgressTimes(800)
                .setAutoRetryTimes(1000)
                .setMinIntervalUpdateSpeed(100)
                .setPath(FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), encode(url)))
                .setSyncCallback(true)
                .setListener(object : FileDownloadLargeFileListener() {
                    // One mutable Progress is shared by every callback and reposted each time, so
                    // observers receive the same object. The status codes are 1 pending, 2
                    // connected, 3 progress, 4 error, 5 completed and 0 paused or warned.
                    // postValue can merge posts made before the main thread runs, so an observer
                    // may skip intermediate statuses.
                    private val progress: Progress = Progress()

                    override fun pending(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 1
                        progressLiveData.postValue(progress)
                    }

                    // Only this callback updates soFar and total; other statuses keep the last
                    // reported byte counts.
                    override fun progress(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 3
                        progress.soFar = soFarBytes
                        progress.total = totalBytes
                        progressLiveData.postValue(progress)
                    }

                    // Success is posted before the status 5 update and carries the task's target
                    // file path.
                    override fun completed(task: BaseDownloadTask) {
                        successLiveData.postValue(DownloadFile(task.targetFilePath))
                        progress.status = 5
                        progressLiveData.postValue(progress)
                    }

                    override fun paused(task: BaseDownloadTask, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 0
                        progressLiveData.postValue(progress)
                    }

                    override fun warn(task: BaseDownloadTask) {
                        progress.status = 0
                        progressLiveData.postValue(progress)
                    }

                    override fun connected(task: BaseDownloadTask, etag: String?, isContinue: Boolean, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 2
                        progressLiveData.postValue(progress)
                    }

                    // The throwable is wrapped in NetworkError for failure observers, then status
                    // 4 is posted.
                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        failureLiveData.postValue(NetworkError(e))
                        progress.status = 4
                        progressLiveData.postValue(progress)
                    }
                })
    }

    /**
     * Returns this, so observers can be chained before start.
     */
    override fun observeProgress(owner: LifecycleOwner, observer: NetworkObserver<Progress>): DownloadCall<DownloadFile> {
        progressLiveData.observe(owner, observer)
        return this
    }

    override fun observeProgressForever(observer: NetworkObserver<Progress>): DownloadCall<DownloadFile> {
        progressLiveData.observeForever(observer)
        return this
    }

    fun isRunning(): Boolean {
        return task.isRunning()
    }

    /**
     * Skips start while the task is running, so repeated calls do not start it twice.
     */
    fun start() {
        if (!task.isRunning()) {
            task.start()
        }
    }

    /**
     * Cancelling pauses the task, so the listener reports it through paused with status 0 rather
     * than through the failure stream.
     */
    override fun cancel() {
        task.pause()
    }

    /**
     * Returns soFar divided by total, e.g. 50 of 200 bytes gives 0.25, and 0.0 when no size is
     * known.
     */
    fun getProgress(): Double {
        val downloadId = task.id
        val sofar = FileDownloader.getImpl().getSoFar(downloadId)
        val total = FileDownloader.getImpl().getTotal(downloadId)
        // A zero total means the live downloader has no size yet; checking it also avoids dividing
        // by zero.
        if (total != 0L) {
            return sofar * 1.0 / total
        }
        // No total known yet: fall back to the stored download record
        val downloadDatabase = CustomComponentHolder.getImpl().databaseInstance
        val model = downloadDatabase.find(downloadId)
        if (model == null || model.total == 0L) {
            return 0.0
        }
        // Single-connection downloads keep their byte count directly on the record.
        val connectionCount = model.connectionCount
        if (connectionCount <= 1) {
            return model.soFar * 1.0 / model.total.toDouble()
        }
        // For multi-connection downloads every per-connection record must be present, since a
        // missing one would leave the sum incomplete, so 0.0 is returned instead.
        val connectionModelList = downloadDatabase.findConnectionModel(downloadId)
        if (connectionModelList == null || connectionModelList.size != connectionCount) {
            return 0.0
        }
        // Adds up the bytes finished by each connection, e.g. 30 and 40 bytes of a 140-byte file
        // give 70/140 = 0.5.
        val soFar = ConnectionModel.getTotalOffset(connectionModelList)
        return soFar.toDouble() / model.total
    }

    override fun observeSuccess(owner: LifecycleOwner, observer: Observer<DownloadFile>): DownloadCall<DownloadFile> {
        successLiveData.observe(owner, observer)
        return this
    }

    override fun observeSuccessForever(observer: Observer<DownloadFile>): DownloadCall<DownloadFile> {
        successLiveData.observeForever(observer)
        return this
    }

    override fun observeFailure(owner: LifecycleOwner, observer: Observer<NetworkError>): DownloadCall<DownloadFile> {
        failureLiveData.observe(owner, observer)
        return this
    }

    override fun observeFailureForever(observer: Observer<NetworkError>): DownloadCall<DownloadFile> {
        failureLiveData.observeForever(observer)
        return this
    }

    companion object {
        /**
         * Uri.encode percent-escapes characters such as slash and colon, so a whole URL becomes a
         * single file name.
         */
        fun encode(s: String): String = Uri.encode(s)

        fun decode(s: String): String = Uri.decode(s)
    }
}

package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver

import unnamed.DownloadCall
import unnamed.DownloadFile
import unnamed.DownloadListener
import unnamed.DownloadTask2
import unnamed.FileDownloadContext
import unnamed.StringDecoder
import unnamed.UrlCodec
import unnamed.ls0
import unnamed.yq0

class DownloadCallImpl : DownloadCall<DownloadFile> {

    private val task: DownloadTask2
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
        task = yq0.畅转想转().想玩畅玩想想玩玩畅玩(url)
        task.addHeader(StringDecoder.decode(""), StringDecoder.decode(""))
                .setCallbackProgressTimes(800)
                .setMaxRetries(1000)
                .setSpeedLimit(100)
                .setFilename(encode(url))
                .setAutoResume(true)
                .setListener(object : DownloadListener {
                    private val progress: Progress = Progress()

                    override fun onPending(task: DownloadTask2) {
                        progress.status = 1
                        progressLiveData.postValue(progress)
                    }

                    override fun onProgress(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 3
                        progress.soFar = soFarBytes
                        progress.total = totalBytes
                        progressLiveData.postValue(progress)
                    }

                    override fun onCompleted(task: DownloadTask2) {
                        successLiveData.postValue(DownloadFile(task.targetFilePath))
                        progress.status = 5
                        progressLiveData.postValue(progress)
                    }

                    override fun onPaused(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 0
                        progressLiveData.postValue(progress)
                    }

                    override fun onCanceled(task: DownloadTask2) {
                        progress.status = 0
                        progressLiveData.postValue(progress)
                    }

                    override fun onConnected(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        progress.status = 2
                        progressLiveData.postValue(progress)
                    }

                    override fun onError(task: DownloadTask2, e: Throwable) {
                        failureLiveData.postValue(NetworkError(e))
                        progress.status = 4
                        progressLiveData.postValue(progress)
                    }
                })
    }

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

    fun start() {
        if (!task.isRunning()) {
            task.start()
        }
    }

    override fun cancel() {
        task.pause()
    }

    fun getProgress(): Double {
        val downloadId = task.id
        val sofar = yq0.畅转想转().玩玩畅畅玩想玩(downloadId)
        val total = yq0.畅转想转().玩想转玩转畅玩(downloadId)
        if (total != 0L) {
            return sofar * 1.0 / total
        }
        // No total known yet: fall back to the stored download record
        val downloadDatabase = FileDownloadContext.getInstance().database
        val model = downloadDatabase.find(downloadId)
        if (model == null || model.转畅畅转转转() == 0L) {
            return 0.0
        }
        val connectionCount = model.想畅畅畅转()
        if (connectionCount <= 1) {
            return model.畅畅玩想想畅玩转() * 1.0 / model.转畅畅转转转().toDouble()
        }
        val connectionModelList = downloadDatabase.findConnections(downloadId)
        if (connectionModelList == null || connectionModelList.size != connectionCount) {
            return 0.0
        }
        val soFar = ls0.想玩畅玩想想玩玩畅玩(connectionModelList)
        return soFar.toDouble() / model.转畅畅转转转()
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
        fun encode(s: String): String = UrlCodec.encode(s)

        fun decode(s: String): String = UrlCodec.decode(s)
    }
}

package com.dalritro.pipi.wallpaper.detail

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.ResultCallback3

class StringCallbackListener(val callback: ResultCallback3<String>?, val value: String) : FileDownloadListener() {

    override fun warn(dq: BaseDownloadTask?) {

    }

    override fun error(dq: BaseDownloadTask?, e: Throwable?) {
        this.callback?.onComplete()
    }

    override fun progress(dq: BaseDownloadTask?, i: Int, i1: Int) {
        this.callback?.onProgress(i, i1)
    }

    override fun paused(dq: BaseDownloadTask?, i: Int, i1: Int) {

    }

    override fun pending(dq: BaseDownloadTask?, i: Int, i1: Int) {


    }


    override fun completed(dq: BaseDownloadTask?) {
        this.callback?.onResult(this.value)
    }
}

package com.dalritro.pipi.wallpaper.detail

import unnamed.DownloadListener
import unnamed.DownloadTask2
import unnamed.ResultCallback3

class StringCallbackListener(val callback: ResultCallback3<String>?, val value: String) : DownloadListener() {

    override fun onCancel(dq: DownloadTask2?) {

    }

    override fun onFail(dq: DownloadTask2?, e: Throwable?) {
        this.callback?.onComplete()
    }

    override fun onProgress(dq: DownloadTask2?, i: Int, i1: Int) {
        this.callback?.onProgress(i, i1)
    }

    override fun onRetry(dq: DownloadTask2?, i: Int, i1: Int) {

    }

    override fun onStart(dq: DownloadTask2?, i: Int, i1: Int) {


    }


    override fun onSuccess(dq: DownloadTask2?) {
        this.callback?.onResult(this.value)
    }
}

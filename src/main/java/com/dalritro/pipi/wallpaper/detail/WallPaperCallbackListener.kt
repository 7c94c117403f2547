package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DownloadListener
import unnamed.DownloadTask2
import unnamed.ResultCallback3
import unnamed.StringDecoder

class WallPaperCallbackListener(
    val tagText: String,
    val wallPaper: WallPaperBean,
    val callback: ResultCallback3<WallPaperBean>?
) : DownloadListener() {

    override fun onCancel(dq: DownloadTask2?) {


    }

    override fun onFail(dq: DownloadTask2?, e: Throwable?) {
        Tag.log(tagText + StringDecoder.decode("") + wallPaper.wallpaperName + ' ',
            StringDecoder.decode(""))
        callback?.onComplete()
    }

    override fun onProgress(dq: DownloadTask2?, i: Int, i1: Int) {
        Tag.log(tagText + StringDecoder.decode("") + i + '/'.toString()
                + i1 + StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode(""))
        callback?.onProgress(i, i1)
    }

    override fun onRetry(dq: DownloadTask2?, i: Int, i1: Int) {

    }

    override fun onStart(dq: DownloadTask2?, i: Int, i1: Int) {
        Tag.log(tagText + StringDecoder.decode(""),
            StringDecoder.decode(""))
    }


    override fun onSuccess(dq: DownloadTask2?) {
        Tag.log(tagText + StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode(""))
        callback?.onResult(wallPaper)
    }
}

package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DownloadListener
import unnamed.DownloadTask2
import unnamed.StringDecoder

class DownloadRemoveListener(val wallPaper: WallPaperBean) : DownloadListener() {

    override fun onCancel(dq: DownloadTask2?) {


    }

    override fun onFail(dq: DownloadTask2?, e: Throwable?) {
        Tag.log(StringDecoder.decode("") + wallPaper.wallpaperName + StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        DownloadHelper.downloadingIds().remove(wallPaper.id)
        DownloadHelper.onTaskFinished()
    }

    override fun onProgress(dq: DownloadTask2?, i: Int, i1: Int) {
        Tag.log(
            StringDecoder.decode("") + i + '/'.toString() + i1 + ' '.toString() + wallPaper.wallpaperName,
            StringDecoder.decode("")
        )
    }

    override fun onRetry(dq: DownloadTask2?, i: Int, i1: Int) {

    }

    override fun onStart(dq: DownloadTask2?, i: Int, i1: Int) {
        Tag.log(StringDecoder.decode(""),
            StringDecoder.decode(""))
    }


    override fun onSuccess(dq: DownloadTask2?) {
        Tag.log(
            StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode("")
        )
        DownloadHelper.onTaskFinished()
    }
}

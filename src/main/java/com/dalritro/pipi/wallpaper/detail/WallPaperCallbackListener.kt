package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.ResultCallback3
import unnamed.StringDecoder

class WallPaperCallbackListener(
    val tagText: String,
    val wallPaper: WallPaperBean,
    val callback: ResultCallback3<WallPaperBean>?
) : FileDownloadListener() {

    override fun warn(dq: BaseDownloadTask?) {


    }

    override fun error(dq: BaseDownloadTask?, e: Throwable?) {
        Tag.log(tagText + StringDecoder.decode("") + wallPaper.wallpaperName + ' ',
            StringDecoder.decode(""))
        callback?.onComplete()
    }

    override fun progress(dq: BaseDownloadTask?, i: Int, i1: Int) {
        Tag.log(tagText + StringDecoder.decode("") + i + '/'.toString()
                + i1 + StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode(""))
        callback?.onProgress(i, i1)
    }

    override fun paused(dq: BaseDownloadTask?, i: Int, i1: Int) {

    }

    override fun pending(dq: BaseDownloadTask?, i: Int, i1: Int) {
        Tag.log(tagText + StringDecoder.decode(""),
            StringDecoder.decode(""))
    }


    override fun completed(dq: BaseDownloadTask?) {
        Tag.log(tagText + StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode(""))
        callback?.onResult(wallPaper)
    }
}

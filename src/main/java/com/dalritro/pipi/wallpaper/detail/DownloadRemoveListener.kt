package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.StringDecoder

class DownloadRemoveListener(val wallPaper: WallPaperBean) : FileDownloadListener() {

    override fun warn(dq: BaseDownloadTask?) {


    }

    override fun error(dq: BaseDownloadTask?, e: Throwable?) {
        Tag.log(StringDecoder.decode("") + wallPaper.wallpaperName + StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        DownloadHelper.downloadingIds().remove(wallPaper.id)
        DownloadHelper.onTaskFinished()
    }

    override fun progress(dq: BaseDownloadTask?, i: Int, i1: Int) {
        Tag.log(
            StringDecoder.decode("") + i + '/'.toString() + i1 + ' '.toString() + wallPaper.wallpaperName,
            StringDecoder.decode("")
        )
    }

    override fun paused(dq: BaseDownloadTask?, i: Int, i1: Int) {

    }

    override fun pending(dq: BaseDownloadTask?, i: Int, i1: Int) {
        Tag.log(StringDecoder.decode(""),
            StringDecoder.decode(""))
    }


    override fun completed(dq: BaseDownloadTask?) {
        Tag.log(
            StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode("")
        )
        DownloadHelper.onTaskFinished()
    }
}

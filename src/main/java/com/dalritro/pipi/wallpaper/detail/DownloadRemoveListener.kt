/*
 * Logs the pending, progress, error and completion events of one wallpaper's FileDownloader task.
 * On error it removes the wallpaper's id from DownloadHelper's downloading ids and then reports
 * the finish. On completion it only reports the finish and leaves the ids alone.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import unnamed.StringDecoder

class DownloadRemoveListener(val wallPaper: WallPaperBean) : FileDownloadListener() {

    /**
     * warn and paused do nothing, so a paused task is neither logged nor reported as finished.
     */
    override fun warn(task: BaseDownloadTask?) {


    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        Tag.log(StringDecoder.decode("") + wallPaper.wallpaperName + StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // The id is removed first, so it is already gone when onTaskFinished runs.
        DownloadHelper.downloadingIds().remove(wallPaper.id)
        DownloadHelper.onTaskFinished()
    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        // Logs the byte counts as soFar/total, such as 512/2048, followed by the wallpaper name.
        Tag.log(
            StringDecoder.decode("") + soFarBytes + '/'.toString() + totalBytes + ' '.toString() + wallPaper.wallpaperName,
            StringDecoder.decode("")
        )
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Tag.log(StringDecoder.decode(""),
            StringDecoder.decode(""))
    }


    override fun completed(task: BaseDownloadTask?) {
        Tag.log(
            StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode("")
        )
        DownloadHelper.onTaskFinished()
    }
}

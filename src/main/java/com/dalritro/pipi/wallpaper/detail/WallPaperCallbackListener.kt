/*
 * Logs each FileDownloader event for one wallpaper with tagText prepended. Progress, success and
 * failure are also forwarded to an optional WallPaperBean ResultCallback3. Success hands back the
 * wallpaper object given at construction, and failure calls onComplete without a result.
 */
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

    /**
     * warn and paused neither log nor reach the callback.
     */
    override fun warn(task: BaseDownloadTask?) {


    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        Tag.log(tagText + StringDecoder.decode("") + wallPaper.wallpaperName + ' ',
            StringDecoder.decode(""))
        callback?.onComplete()
    }

    /**
     * Logs first and then forwards the same soFar and total byte counts to the callback.
     */
    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Tag.log(tagText + StringDecoder.decode("") + soFarBytes + '/'.toString()
                + totalBytes + StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode(""))
        callback?.onProgress(soFarBytes, totalBytes)
    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        Tag.log(tagText + StringDecoder.decode(""),
            StringDecoder.decode(""))
    }


    override fun completed(task: BaseDownloadTask?) {
        Tag.log(tagText + StringDecoder.decode("") + wallPaper.wallpaperName,
            StringDecoder.decode(""))
        // Delivers the wallpaper passed to the constructor, not anything taken from the task.
        callback?.onResult(wallPaper)
    }
}

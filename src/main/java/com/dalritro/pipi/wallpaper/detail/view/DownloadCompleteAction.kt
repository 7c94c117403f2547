/*
 * A function object run when a download finishes: it hides the adapter's progress, then passes the
 * adapter's activity, its wallpaper type and the bean to the wallpaper helper.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 下载完成后的处理函数
 * 隐藏进度后交给 WallPaperModuleHelper 继续处理壁纸
 */
class DownloadCompleteAction(
    private val adapter: BaseDetailAdapter,
    private val wallPaperBean: WallPaperBean
) : () -> Unit {

    override fun invoke() {
        BaseDetailAdapter.delegateHideProgress(adapter)
        WallPaperModuleHelper.downloadWallpaper(
            adapter.activity,
            adapter.wallpaperType,
            wallPaperBean
        )
    }
}

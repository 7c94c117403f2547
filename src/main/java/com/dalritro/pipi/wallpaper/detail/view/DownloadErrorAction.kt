/*
 * A function object run when a download fails: it shows a short toast, then hides the adapter's
 * progress.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ToastUtils
import unnamed.StringDecoder

/**
 * 下载失败后的处理函数
 * 显示错误提示并隐藏进度
 */
class DownloadErrorAction(
    private val adapter: BaseDetailAdapter
    ) : () -> Unit {

    override fun invoke() {
        ToastUtils.showShort(StringDecoder.decode("")
        )
        BaseDetailAdapter.delegateHideProgress(adapter)
    }
}

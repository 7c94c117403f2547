/*
 * A permission request callback tied to one adapter and one wallpaper. When permission is granted,
 * it passes both to the adapter's charge-wallpaper step. When permission is denied, it only shows
 * a short toast and does nothing further.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoder

/**
 * 壁纸权限回调处理类
 * 处理权限申请的结果回调
 *
 * 实现PermissionUtils.SimpleCallback接口
 *
 * @property adapter 详情页适配器
 * @property bean 壁纸实体类
 */
class WallpaperPermissionCallback(
    private val adapter: BaseDetailAdapter,
    private val bean: WallPaperBean
) : PermissionUtils.SimpleCallback {

    /**
     * 权限授予成功时的回调
     */
    override fun onGranted() {

        // This shows no toast and changes no progress; all follow-up is left to the adapter.
        BaseDetailAdapter.delegateSetChargeWallpaper(
            adapter,
            bean
        )
    }

    /**
     * 权限被拒绝时的回调
     *
     * 显示提示Toast
     */
    override fun onDenied() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}

/*
 * Bottom sheet whose three buttons each set the current wallpaper bean as a static wallpaper for
 * the lock screen, the desktop or both. A tap first dismisses the sheet and then resolves a local
 * file path. If nothing is on disk yet, the picture is downloaded first. The path and the chosen
 * target then go to WallPaperModuleHelper: success is recorded as a static-wallpaper set, and
 * failure shows a short toast.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ResultCallback3
import unnamed.StringDecoder
import java.io.File

/** 静态壁纸设置弹窗：选择设为锁屏、桌面或全部，经 WallpaperManager 设置后弹出设置成功。 */
class SetupStaticWallpaperDialog(var activity: Activity, var bean: WallPaperBean) : BaseBottomPopupView(activity) {

    /**
     * The choice is passed unchanged to WallPaperModuleHelper.setStaticWallpaper.
     */
    enum class StaticWallpaperType { LOCK, DESKTOP, ALL }

    override fun getImplLayoutId(): Int = R.layout.dialog_setup_static_wallpaper

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.imgClose).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvSetLock).setOnClickListener { setWallpaper(StaticWallpaperType.LOCK) }
        findViewById<View>(R.id.tvSetDesktop).setOnClickListener { setWallpaper(StaticWallpaperType.DESKTOP) }
        findViewById<View>(R.id.tvSetAll).setOnClickListener { setWallpaper(StaticWallpaperType.ALL) }
    }

    private fun setWallpaper(type: StaticWallpaperType) {
        val local = bean.localPathBean
        // A local copy of type 0 is used through its own path. Every other case falls back to the
        // helper's path for this bean, and the download branch below applies that same path once
        // it finishes.
        val path = if (local != null && local.type == 0) local.path else WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)
        dismiss()
        if (local == null && !File(path).exists()) {
            // 还没下载过：先下载到本地再设置
            DownloadHelper.download(activity, bean, object : ResultCallback3<WallPaperBean> {
                override fun onResult(result: WallPaperBean) = applyFile(path, type)
                override fun onComplete() = ToastUtils.showShort(StringDecoder.decode(""))
                override fun onProgress(progress: Int, total: Int) {}
            })
        } else {
            applyFile(path, type)
        }
    }

    private fun applyFile(path: String, type: StaticWallpaperType) {
        if (WallPaperModuleHelper.setStaticWallpaper(activity, path, type)) {
            WallPaperModuleHelper.recordSetSuccess(activity, SetSuccessScene.STATIC_WALLPAPER, bean)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }
}

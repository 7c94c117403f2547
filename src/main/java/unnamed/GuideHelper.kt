/*
 * Drives setting a touch wallpaper. The chosen bean is kept in this shared singleton; then
 * onSuccess fires at once if TouchWallpaperService is already the live wallpaper, and otherwise
 * the system live-wallpaper screen opens.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperService

/** 触摸壁纸的设置流程：当前预览的壁纸、是否已在运行、打开动态壁纸选择器、引导是否已显示 */
object GuideHelper {

    /** 当前预览（将被设置）的触摸壁纸 */
    var bean: TouchWallpaperBean? = null
        private set

    fun prepareBean(bean: TouchWallpaperBean) {
        this.bean = bean
    }

    /**
     * Compares the current live wallpaper's service class name with TouchWallpaperService. A
     * static wallpaper has null wallpaperInfo, which gives false.
     */
    fun isWallpaperRunning(context: Context): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.serviceName == TouchWallpaperService::class.java.name

    /** 触摸壁纸已在运行时直接换成 [bean] 并回调，否则打开动态壁纸选择器（结果回到 REQUEST_CODE_VIP） */
    fun execSet(activity: Activity, bean: TouchWallpaperBean, onSuccess: () -> Unit) {
        // The bean is stored before either branch, so it is set whichever path runs. On the picker
        // path onSuccess is not called here.
        prepareBean(bean)
        if (isWallpaperRunning(activity)) {
            onSuccess()
            return
        }
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, TouchWallpaperService::class.java)
        )
        activity.startActivityForResult(intent, TouchWallpaperDetailAct.REQUEST_CODE_VIP)
    }

    fun isGuideShown(): Boolean = SPUtils.getInstance().getBoolean(TouchWallpaperDetailAct.GUIDE_SHOWN_KEY, false)
}

/*
 * Stops any running service, then opens the system live-wallpaper picker with MagicService
 * preselected. It calls FullScreenAdController.enableSkipAd before starting the picker, and the
 * picker's result comes back to the activity under request code 300.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService

object MagicShareHelper {

    /**
     * 携带 [MagicService] 组件打开动态壁纸选择器，结果回到 requestCode 300
     */
    fun shareMagicWallpaper(activity: Activity, bean: MagicBean) {
        ServiceHelper.stopRunningService(activity)
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
            putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(activity.application, MagicService::class.java)
            )
        }
        FullScreenAdController.enableSkipAd()
        activity.startActivityForResult(intent, 300)
    }
}

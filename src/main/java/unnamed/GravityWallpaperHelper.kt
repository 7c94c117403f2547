/*
 * Hands a gravity wallpaper to the system. The three file paths are written to SPUtils preferences
 * under fixed keys before the live-wallpaper screen for GravityWallpaperService opens, so the
 * paths are stored before the picker can start the service.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.gravity.core3.GravityWallpaperService

/** Sets a gravity wallpaper: keeps its files' paths for [GravityWallpaperService] and opens the system's live-wallpaper screen. */
object GravityWallpaperHelper {

    const val KEY_THEMES_LIST_PATH = "gravity_themes_list_path"
    const val KEY_RENDER_OBJECT_PATH = "gravity_render_object_path"
    const val KEY_WALLPAPER_LIB_PATH = "gravity_wallpaper_lib_path"

    class Params(
        val themesListPath: String,
        val renderObjectPath: String,
        val wallpaperLibPath: String
    )

    /**
     * Devices without the live-wallpaper feature have no picker to open, so callers can check this
     * before calling startWallpaperForResult.
     */
    fun canApplyWallpaper(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER)

    fun startWallpaperForResult(activity: Activity, requestCode: Int, params: Params) {
        SPUtils.getInstance().put(KEY_THEMES_LIST_PATH, params.themesListPath)
        SPUtils.getInstance().put(KEY_RENDER_OBJECT_PATH, params.renderObjectPath)
        SPUtils.getInstance().put(KEY_WALLPAPER_LIB_PATH, params.wallpaperLibPath)
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity.application, GravityWallpaperService::class.java)
        )
        /**
         * If no activity handles ACTION_CHANGE_LIVE_WALLPAPER, the general chooser opens instead
         * and the user must pick this wallpaper there. The result still comes back under the same
         * requestCode.
         */
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            activity.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode)
        }
    }
}

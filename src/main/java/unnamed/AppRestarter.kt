/*
 * Restarts the app by finishing every tracked Activity and firing a one-shot PendingIntent to
 * MyLauncherActivity. It also manages a single WallpaperNotification kept in floatView. Only
 * initFloatView and showFloatView create it. The other methods log when it is missing and then do
 * nothing through the null-safe calls.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

object AppRestarter {
    /**
     * Null until initFloatView or showFloatView runs; showFloatView replaces any existing
     * instance.
     */
    private var floatView: WallpaperNotification? = null

    private var lastRestartTime: Long = 0

    /**
     * 重启App
     */
    fun restartApp() {
        // 关闭所有 Activity
        ActivityUtils.getActivityList().forEach { activity ->
            activity.finish()
        }

        // 重启到 Launcher
        val pendingIntent2 = PendingIntent.getActivity(
            AppHelper2.getApplication4().applicationContext,
            999,
            Intent().apply {
                // A new task is required because the launch starts from the application context,
                // not from an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setClass(AppHelper2.getApplication4().applicationContext, MyLauncherActivity::class.java)
                addCategory(StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), true)
            },
            PendingIntent.FLAG_ONE_SHOT
        )
        // Fires immediately; with FLAG_ONE_SHOT the PendingIntent can be sent only once.
        pendingIntent2.send()
    }

    fun setFloatViewVisible(visible: Boolean) {
        if(floatView==null) {
            Tag.logDefault(StringDecoder.decode(""))
        }
        floatView?.updateSoundIcon(visible, notify = true)
    }

    fun refreshFloatView() {
        if(floatView==null) {
            Tag.logDefault(StringDecoder.decode(""))
        }
        floatView?.scheduleAlarm()
        // Exits when floatView is null; scheduleAlarm has already run, and the preview is skipped
        // when there are no wallpapers.
        if(floatView?.isWallpapersEmpty()?:return){
            return
        }
        floatView?.updatePreview(notify = true)
    }

    fun initFloatView() {
        if (floatView == null) {
            floatView = WallpaperNotification(AppHelper2.getApplication4().applicationContext)
        }
        floatView?.showNotification()
    }

    fun showFloatView(wallpapers: ArrayList<WallpaperItem>, entertain: String, video: String) {
        // Always builds a new notification, discarding the previous one and its wallpapers.
        floatView = WallpaperNotification(AppHelper2.getApplication4().applicationContext)
        floatView?.setWallpapers(wallpapers, entertain, video)
        floatView?.updatePreview(notify = true)
    }

    fun updateFloatViewThrottled() {
        // With the last update at 10000 ms, a call at 11000 returns early, while one at 11600
        // proceeds; the timestamp is updated even when floatView is null.
        if(System.currentTimeMillis()-lastRestartTime<1500){
            return
        }
        if(floatView==null) {
            Tag.logDefault(StringDecoder.decode(""))
        }
        lastRestartTime = System.currentTimeMillis()
        floatView?.updatePreview(notify = true)
    }
}

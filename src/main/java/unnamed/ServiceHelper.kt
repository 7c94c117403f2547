package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.service.wallpaper.WallpaperService

/** The app's own live-wallpaper services */
object ServiceHelper {

    /** Stops the app's live-wallpaper services still running, before the chooser starts another one */
    @Suppress("DEPRECATION")
    fun stopRunningService(context: Context) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        manager.getRunningServices(Int.MAX_VALUE)
            .filter { it.service.packageName == context.packageName }
            .filter {
                try {
                    WallpaperService::class.java.isAssignableFrom(Class.forName(it.service.className))
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            .forEach { context.stopService(Intent().setComponent(it.service)) }
    }
}

/*
 * Stops each running service whose class the app's class loader can find and that extends
 * WallpaperService.
 */
package unnamed

import android.content.Context
import android.service.wallpaper.WallpaperService
import com.blankj.utilcode.util.ServiceUtils

object ServiceHelper {

    /** 打开动态壁纸选择器前，停掉本应用正在运行的壁纸服务（换成别的服务时旧的不再占着播放器） */
    fun stopRunningService(context: Context) {
        ServiceUtils.getAllRunningServices()?.forEach { name ->
            val clazz = try {
                // Passing false loads the class without running its static initializers. A name
                // this loader cannot find is skipped rather than stopping the loop.
                Class.forName(name, false, context.classLoader)
            } catch (e: ClassNotFoundException) {
                return@forEach
            }
            if (WallpaperService::class.java.isAssignableFrom(clazz)) {
                ServiceUtils.stopService(clazz)
            }
        }
    }
}

/*
 * Logs the time since StartupManager.start when the home page opens.
 */
package unnamed

import android.app.Activity

/** 首页打开时记下启动耗时 */
class StartupHelper {
    fun start(activity: Activity) {
        StartupManager.track()
    }
}

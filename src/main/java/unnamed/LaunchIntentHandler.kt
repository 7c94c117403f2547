/*
 * canHandle checks for the entry extra. handle stores the extra's value in TabRepository before
 * starting MainActivity, so the value is set first; a missing value is stored as an empty string.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 桌面挂件的快捷入口：启动 Intent 带着入口 key（要打开的首页 Tab），进首页并选中它
 */
object LaunchIntentHandler {
    fun canHandle(intent: Intent): Boolean = intent.hasExtra(MyLauncherActivity.EXTRA_KEY)

    fun handle(activity: Activity, intent: Intent) {
        TabRepository.setSource(intent.getStringExtra(MyLauncherActivity.EXTRA_KEY) ?: "")
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}

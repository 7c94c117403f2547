/*
 * Keeps a copy of the launch Intent that later edits to the original do not reach.
 */
package unnamed

import android.content.Intent

/** 记下启动页收到的 Intent（推送、挂件、快捷方式带来的参数） */
object IntentRecorder {
    var launchIntent: Intent? = null
        private set

    fun record(intent: Intent) {
        launchIntent = Intent(intent)
    }
}

/*
 * Reads a boolean flag from an Intent; a null Intent or a missing extra gives false.
 */
package unnamed

import android.content.Intent

object IntentHelper {
    private val KEY_REFRESH = StringDecoder.decode("")

    /** 打开页面的 Intent 是否要求关闭前先刷新（启动页打开会员页时带上） */
    fun isRefreshRequired(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY_REFRESH, false) ?: false
}

/*
 * Converts page tags between activities, intents and integer ids: pageTagOf reads the tag from a
 * BaseActivity, putPageTag stores the tag id as an int extra, and pageTagById maps an id back to
 * the enum.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag

object ActivityHelper {
    /**
     * 从 Activity 实例取值；如果不是本工程的基类 Activity，则返回 UNKNOWN。
     */
    fun pageTagOf(activity: Activity?): PageTag =
        if (activity is BaseActivity) activity.pageTag else PageTag.UNKNOWN

    /**
     * 写入 Intent 的工具。
     */
    fun putPageTag(intent: Intent, tag: PageTag) {
        intent.putExtra(StringDecoder.decode(""), tag.id)
    }

    /**
     * 取出后把整型 id 映射回枚举。
     */
    fun pageTagById(id: Int): PageTag {
        // Negative ids return UNKNOWN without scanning, and so do ids that match no enum value.
        if (id < 0) return PageTag.UNKNOWN
        return PageTag.values().firstOrNull { it.id == id } ?: PageTag.UNKNOWN
    }
}

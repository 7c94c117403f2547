/*
 * Keeps one TimeWidgetsInfo as JSON under a single preferences key. save replaces the stored
 * value, and getCurrentInfo parses it back.
 */
package unnamed

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** 时间小部件（一周小部件）的运营内容，存为 json */
object TimeWidgetRepository {
    @JvmField
    val infoKey = "time_widget_info"

    fun save(info: TimeWidgetsInfo) {
        SPUtils.getInstance().put(infoKey, GsonUtils.toJson(info))
    }

    fun getCurrentInfo(): TimeWidgetsInfo? {
        val json = SPUtils.getInstance().getString(infoKey)
        // A missing or empty entry gives null without calling Gson.
        return if (TextUtils.isEmpty(json)) null else GsonUtils.fromJson(json, TimeWidgetsInfo::class.java)
    }
}

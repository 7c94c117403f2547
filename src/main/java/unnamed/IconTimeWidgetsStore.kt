/*
 * Serializes the info with Gson into one SPUtils string. Each save replaces the previous entry
 * under the same key.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** 图标时间小部件的运营内容，存为 json */
object IconTimeWidgetsStore {
    private val infoKey = StringDecoder.decode("")

    fun save(info: TimeWidgetsInfo) {
        SPUtils.getInstance().put(infoKey, GsonUtils.toJson(info))
    }
}

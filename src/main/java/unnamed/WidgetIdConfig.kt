/*
 * Holds the list of launcher widget ids, read back through its getter.
 */
package unnamed

import androidx.annotation.Keep

/** 已添加到桌面的旧版小部件 id，存为 json */
@Keep
class WidgetIdConfig {
    private var widgetIds: ArrayList<Int> = ArrayList()

    fun getWidgetIds(): ArrayList<Int> = widgetIds
}

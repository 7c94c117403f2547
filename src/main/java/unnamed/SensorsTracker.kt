package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 神策管理类
 */
object SensorsTracker {

    /**
     * 构建事件
     */
    fun buildEvent(
        value1: String = "",
        value2: String = "",
        value3: String = "",
        value4: String = "",
        value5: String = "",
        value6: String = "",
        value7: Int = -1,
        value8: String = "",
        value9: String = "",
        value10: String = "",
        value11: String = "",
        value12: Long = -1,
        value13: String = "",
    ): JSONObject {
        val obj = JSONObject()
        if (value1.isNotEmpty()) obj.put(StringUtils2.decode(""), value1)
        if (value2.isNotEmpty()) obj.put(StringUtils2.decode(""), value2)
        if (value3.isNotEmpty()) obj.put(StringUtils2.decode(""), value3)
        if (value4.isNotEmpty()) obj.put(StringUtils2.decode(""), value4)
        if (value5.isNotEmpty()) obj.put(StringUtils2.decode(""), value5)
        if (value6.isNotEmpty()) obj.put(StringUtils2.decode(""), value6)
        if (value7 != -1) obj.put(StringUtils2.decode(""), value7)
        if (value8.isNotEmpty()) obj.put(StringUtils2.decode(""), value8)
        if (value9.isNotEmpty()) obj.put(StringUtils2.decode(""), value9)
        if (value10.isNotEmpty()) obj.put(StringUtils2.decode(""), value10)
        if (value11.isNotEmpty()) obj.put(StringUtils2.decode(""), value11)
        if (value12 != -1L) obj.put(StringUtils2.decode(""), value12)
        if (value13.isNotEmpty()) obj.put(StringUtils2.decode(""), value13)
        return obj
    }

    /**
     * 打印日志并上报事件到神策
     */
    fun track2(event: String, value: JSONObject) {
        Tag.DEFAULT.log(
            StringUtils2.decode("") + event + StringUtils2.decode("") + value,
            StringUtils2.decode("")
        )
        SensorsDataAPI.sharedInstance().track(event, value)
    }

}

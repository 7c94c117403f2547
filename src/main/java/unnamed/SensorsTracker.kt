/*
 * Builds analytics event properties and sends them through the Sensors Analytics SDK. buildEvent
 * puts up to thirteen positional values into a JSONObject under keys produced by
 * StringUtils2.decode, skipping nulls and empty strings. track2 logs the event name with its
 * properties and then passes both to SensorsDataAPI.track.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 神策管理类
 */
object SensorsTracker {

    /**
     * 构建事件：按位置放入各属性，null 与空串不放
     */
    fun buildEvent(
        value1: Any? = null,
        value2: Any? = null,
        value3: Any? = null,
        value4: Any? = null,
        value5: Any? = null,
        value6: Any? = null,
        value7: Any? = null,
        value8: Any? = null,
        value9: Any? = null,
        value10: Any? = null,
        value11: Any? = null,
        value12: Any? = null,
        value13: Any? = null,
    ): JSONObject {
        // Omitted arguments default to null and add nothing, so buildEvent("a", "", 3) stores only
        // the first and third values.
        val obj = JSONObject()
        put(obj, StringUtils2.decode(""), value1)
        put(obj, StringUtils2.decode(""), value2)
        put(obj, StringUtils2.decode(""), value3)
        put(obj, StringUtils2.decode(""), value4)
        put(obj, StringUtils2.decode(""), value5)
        put(obj, StringUtils2.decode(""), value6)
        put(obj, StringUtils2.decode(""), value7)
        put(obj, StringUtils2.decode(""), value8)
        put(obj, StringUtils2.decode(""), value9)
        put(obj, StringUtils2.decode(""), value10)
        put(obj, StringUtils2.decode(""), value11)
        put(obj, StringUtils2.decode(""), value12)
        put(obj, StringUtils2.decode(""), value13)
        return obj
    }

    private fun put(obj: JSONObject, key: String, value: Any?) {
        // A skipped property is absent from the object rather than stored as null or empty; other
        // values such as 0 or false are kept.
        if (value == null || (value is CharSequence && value.isEmpty())) return
        obj.put(key, value)
    }

    /**
     * 打印日志并上报事件到神策
     */
    fun track2(event: String, value: JSONObject) {
        Tag.log(
            StringUtils2.decode("") + event + StringUtils2.decode("") + value,
            StringUtils2.decode("")
        )
        // Logging comes first, so the log line is written even if the tracking call throws.
        SensorsDataAPI.sharedInstance().track(event, value)
    }

}

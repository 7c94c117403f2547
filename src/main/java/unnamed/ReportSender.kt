/*
 * Builds a JSON request holding one fixed pair plus a nested object of the event's fields, and
 * posts it through NetworkRequest.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

object ReportSender {
    fun reportInfo(record: EventRecord) {
        val request = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        val data = JSONObject().apply {
            put(StringDecoder.decode(""), record.eventName)
            // Type and source are sent by their code and value properties.
            put(StringDecoder.decode(""), record.eventType.code)
            put(StringDecoder.decode(""), record.eventSource.value)
            put(StringDecoder.decode(""), record.pageName)
            put(StringDecoder.decode(""), record.extraInfo)
            put(StringDecoder.decode(""), record.timestamp)
        }
        request.put(StringDecoder.decode(""), data)
        Tag.log(request.toString(), StringDecoder.decode(""))
        // Both callbacks are empty, so neither success nor failure reaches the caller and nothing
        // is retried.
        NetworkRequest().postJson(request, object : ApiCallbacks.JsonCallback {
            override fun onFailure(json: JSONObject?) {

            }

            override fun onSuccess(jsonObject: JSONObject?) {

            }
        })
    }
}

/*
 * Packs an event name, JSON parameters and a callback into a request and passes it to the
 * inherited dispatch step, non-urgent unless a caller asks otherwise. The name always goes through
 * fullName before it is sent.
 */
package unnamed

import org.json.JSONObject

class EventReporter3 : ReporterBase() {

    private val eventName = u62.想想想想畅转转玩玩转("")

    private fun sendEvent(
        eventName: String,
        params: JSONObject?,
        callback: ApiCallbacks.JsonCallback,
        isUrgent: Boolean = false
    ) {
        val request = ApiCallbacks.RequestBuilder()
        request.setEventName(fullName(eventName))
            .setParams(params ?: JSONObject())
        request.setCallback(callback)
        dispatch(request, isUrgent)
    }

    override fun getEventName(): String {
        return u62.想想想想畅转转玩玩转("")
    }

    fun reportEvent(params: JSONObject, callback: ApiCallbacks.JsonCallback) {
        sendEvent(eventName, params, callback)
    }
}

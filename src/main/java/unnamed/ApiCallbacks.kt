package unnamed

import org.json.JSONObject

/**
 * The app server's request and its callback: a request has a name (the reporter's module prefix
 * plus the event key), a JSON body and a callback; [ReporterBase.dispatch] sends it.
 */
class ApiCallbacks : ReporterBase() {

    fun postJson(params: JSONObject, name: String, callback: JsonCallback) {
        val builder = RequestBuilder()
        builder.setEventName(fullName(name))
            .setParams(params)
        builder.setCallback(callback)
        dispatch(builder, true)
    }

    /** The server's answer: [onSuccess] gets its data when its code is 0, [onFailure] gets the rest. */
    interface JsonCallback {
        fun onSuccess(data: JSONObject?)
        fun onFailure(data: JSONObject?)
    }

    class RequestBuilder {
        var eventName: String = ""
            private set
        var params: JSONObject = JSONObject()
            private set
        var callback: JsonCallback? = null
            private set

        fun setEventName(name: String): RequestBuilder {
            eventName = name
            return this
        }

        fun setParams(params: JSONObject): RequestBuilder {
            this.params = params
            return this
        }

        fun setCallback(callback: JsonCallback): RequestBuilder {
            this.callback = callback
            return this
        }
    }
}

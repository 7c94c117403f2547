package unnamed

import android.os.Handler
import android.os.Looper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Base of the app server's clients. A request's name is the reporter's module prefix plus the
 * event key ([fullName]), followed by the name of the client method the caller called; it is sent
 * as an HTTP POST of its JSON params to `<base>/<name>`, the base being the setting
 * [BASE_URL_PROPERTY]. The answer `{code, msg, data}` goes to the callback on the main thread:
 * code 0 gives `onSuccess(data)`, anything else `onFailure(answer)`, no answer `onFailure(null)`.
 */
abstract class ReporterBase {

    /** The module prefix of this client's event names. */
    open fun getEventName(): String = ""

    fun fullName(key: String): String = getEventName() + key

    fun joinName(prefix: String, key: String): String = prefix + key

    /** Sends the request; with [combine] the common fields of [HeaderManager] go along with its params. */
    fun dispatch(builder: ApiCallbacks.RequestBuilder, combine: Boolean) {
        val body = JSONObject(builder.params.toString())
        if (combine) {
            // the app's provider builds them with its hidden charset, key and cipher names: where those
            // can't be had, the request goes without the common fields
            runCatching { HeaderManager.getHeaders() }.getOrNull()?.let { common ->
                common.keys().forEach { if (!body.has(it)) body.put(it, common.get(it)) }
            }
        }
        post(builder.eventName + calledMethod(), body, builder.callback)
    }

    /** The client method the caller called: the outermost frame of this class on the stack. */
    private fun calledMethod(): String {
        var name = ""
        for (frame in Throwable().stackTrace) {
            if (frame.className == javaClass.name) name = frame.methodName.removeSuffix("\$default")
            else if (name.isNotEmpty()) break
        }
        return name
    }

    companion object {
        const val BASE_URL_PROPERTY = "api.base.url"

        private val client by lazy { OkHttpClient() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private fun post(name: String, body: JSONObject, callback: ApiCallbacks.JsonCallback?) {
            val base = System.getProperty(BASE_URL_PROPERTY)
            if (base.isNullOrBlank()) {
                deliver { callback?.onFailure(null) }
                return
            }
            val request = Request.Builder()
                .url(base.trimEnd('/') + "/" + name)
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver { callback?.onFailure(null) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val answer = response.use { r -> r.body?.string()?.let { runCatching { JSONObject(it) }.getOrNull() } }
                    deliver {
                        when {
                            answer == null -> callback?.onFailure(null)
                            answer.optInt("code", -1) == 0 -> callback?.onSuccess(answer.optJSONObject("data"))
                            else -> callback?.onFailure(answer)
                        }
                    }
                }
            })
        }

        private fun deliver(action: () -> Unit) {
            mainHandler.post(action)
        }
    }
}

/*
 * Posts the push registration id as a one-field JSON body through NetworkRequest; either outcome
 * is only logged, so callers learn nothing and nothing is retried.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 把极光推送的 Registration Id 报给服务端
 */
object RegistrationReporter {

    fun report(registrationId: String) {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), registrationId)
        }
        NetworkRequest().postJson(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringDecoder.decode("") + data)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.log(StringDecoder.decode("") + data)
            }
        })
    }
}

package unnamed

import com.android.volley.VolleyError
import com.talratra.guang.base.net.YGServerError

/** A failed inner-buy call: the server's (or the pay SDK's) code and message. */
class ErrorDetail(val code: Int, val message: String?) {

    companion object {
        @JvmStatic
        fun fromVolleyError(error: VolleyError): ErrorDetail {
            val code = if (error is YGServerError) error.errorCode else error.networkResponse?.statusCode ?: -1
            return ErrorDetail(code, error.message)
        }
    }
}

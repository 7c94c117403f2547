package unnamed

import okhttp3.Request

/** 设备信息上报的 GET 请求；请求时间戳作为请求的 tag 带上 */
class RequestFactory(private val timestamp: String) {
    fun createRequest(url: String): Request = Request.Builder().url(url).tag(timestamp).build()
}

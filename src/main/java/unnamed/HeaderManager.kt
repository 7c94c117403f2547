package unnamed

import org.json.JSONObject

/** Holds the provider of the common fields that go with each app server request. */
object HeaderManager {

    interface HeaderProvider {
        fun getHeaders(): JSONObject?
    }

    private var provider: HeaderProvider? = null

    fun setHeaderProvider(provider: HeaderProvider) {
        this.provider = provider
    }

    fun getHeaders(): JSONObject? = provider?.getHeaders()
}

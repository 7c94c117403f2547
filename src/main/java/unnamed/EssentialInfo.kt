package unnamed

/**
 * What the app tells its helpers about itself at start-up: its id, channel, key and extra value,
 * and the server it talks to by default ([defaultNetMode]: the type it was built with; 0 is the
 * test server).
 */
class EssentialInfo private constructor(
    private val type: Int,
    private val appId: String,
    private val channel: String,
    private val appKey: String,
    private val extra: String
) {

    fun essentialData(): String = appId

    fun essentialChannel(): String = channel

    fun appKey(): String = appKey

    fun token(): String = extra

    fun defaultNetMode(): Int = type

    class Builder {
        private var type = 0
        private var appId = ""
        private var channel = ""
        private var appKey = ""
        private var extra = ""

        fun setType(type: Int) = apply { this.type = type }

        fun setAppId(appId: String) = apply { this.appId = appId }

        fun setChannel(channel: String) = apply { this.channel = channel }

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setExtra(extra: String) = apply { this.extra = extra }

        fun build(): EssentialInfo = EssentialInfo(type, appId, channel, appKey, extra)
    }
}

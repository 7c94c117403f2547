package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * The app's start-up switches.
 * [isCacheAllowed]: the user has accepted the privacy agreement, so what collects device data
 * (analytics, the common request fields, widgets) may run. The launch flow starts ([start]) only
 * after the agreement, so starting it records the acceptance; later launches read it back.
 * [isEnabled] (also called the app-wide flag): the restricted mode, in which there are no scheduled
 * operations, paying needs a login first and ads run only on their channel; it is kept across
 * launches and is off until set.
 */
object AppInitializer {

    private const val KEY_CACHE_ALLOWED = "app_initializer_cache_allowed"
    private const val KEY_ENABLED = "app_initializer_enabled"

    private var cacheAllowed: Boolean? = null
    private var enabled: Boolean? = null

    @JvmStatic
    fun isCacheAllowed(): Boolean =
        cacheAllowed ?: SPUtils.getInstance().getBoolean(KEY_CACHE_ALLOWED, false).also { cacheAllowed = it }

    @JvmStatic
    fun isEnabled(): Boolean =
        enabled ?: SPUtils.getInstance().getBoolean(KEY_ENABLED, false).also { enabled = it }

    fun needLoginBeforePay(): Boolean = isEnabled()

    /** Forgets what was read, so the next question reads the stored switches again. */
    fun reset() {
        cacheAllowed = null
        enabled = null
    }

    /** Called once the agreement is accepted; answers 1 in restricted mode, 0 otherwise. */
    fun start(callback: ValueCallback<Int>) {
        cacheAllowed = true
        SPUtils.getInstance().put(KEY_CACHE_ALLOWED, true)
        callback.call(if (isEnabled()) 1 else 0)
    }
}

package unnamed

import androidx.annotation.Keep

/**
 * A login result: [size] is its code (0 when the login succeeded), [path] its message, [config] the
 * user's avatar ([RecordOptions.body]) and nickname ([RecordOptions.prefix]); [title] and [code] are
 * the values the user-info request posts with them.
 */
@Keep
class RecordData {
    var size: Int = 0
    var path: String? = null
    var title: String? = null
    var code: String? = null
    var isEnabled: Boolean = false
    val config: RecordOptions? = null

    /** True when the result carries no error code. */
    fun isEmpty(): Boolean = size == 0

    @Keep
    class RecordOptions {
        var body: String? = null
        var prefix: String? = null
    }
}

package unnamed

/** The answer of a permission check ([PermissionSettings]): HTTP-like [status] (200 answered) and what it granted. */
class FeatureCheck {
    @JvmField var status: Int = 0
    @JvmField var token: String? = null
    @JvmField var enabled: Boolean = false
    @JvmField var version: Int = 0
    @JvmField var deferred: Boolean = false
    @JvmField var pending: Boolean = false
    @JvmField var payload: String? = null

    /** Whether the check granted the feature. */
    fun isValid(): Boolean = enabled
}

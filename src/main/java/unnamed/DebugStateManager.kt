package unnamed

/** Test builds only: where the debug tools read the app's start-up switches from. */
object DebugStateManager {

    interface StateProvider {
        fun isEnabled(): Boolean

        fun isCacheAllowed(): Boolean
    }

    private var provider: StateProvider? = null

    fun setStateProvider(provider: StateProvider) {
        this.provider = provider
    }
}

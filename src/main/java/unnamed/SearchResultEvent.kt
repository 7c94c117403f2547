package unnamed

/** EventBus event: the search list of tab [type] (0 or 1) has results ([isEnabled]) or none. */
class SearchResultEvent(private val type: Int, val isEnabled: Boolean) {
    fun type(): Int = type
}

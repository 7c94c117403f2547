package unnamed

/**
 * Read-only property delegate that yields a V for a receiver T and its property metadata.
 */
interface ValueDelegate<in T, out V> {
    fun getValue(thisRef: T, property: PropertyMeta<*>): V

}

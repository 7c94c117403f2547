/*
 * A read-only map that delegates every Map member to the wrapped map. getWithDefault computes a
 * value with defaultFunction for absent keys without storing it. Since equals and hashCode
 * delegate too, it equals a plain map with the same entries.
 */
package unnamed

class ReadOnlyDefaultMap<K, V>(
    override val map: Map<K, V>,
    private val defaultFunction: (K) -> V
) : MapWithDefault<K, V> {
    override val size: Int get() = map.size
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun containsKey(key: K): Boolean = map.containsKey(key)
    override fun containsValue(value: V): Boolean = map.containsValue(value)
    override fun get(key: K): V? = map[key]

    // A key mapped to null is returned as is; only missing keys use the default function
    @Suppress("UNCHECKED_CAST")
    override fun getWithDefault(key: K): V {
        val value = map[key]
        // containsKey runs only when the lookup returns null, so present non-null keys cost one
        // lookup.
        return if (value == null && !map.containsKey(key)) defaultFunction(key) else value as V
    }

    override val keys: Set<K> get() = map.keys
    override val values: Collection<V> get() = map.values
    override val entries: Set<Map.Entry<K, V>> get() = map.entries

    override fun equals(other: Any?): Boolean = map.equals(other)
    override fun hashCode(): Int = map.hashCode()
    override fun toString(): String = map.toString()
}

/*
 * Wraps an iterator so it yields only the first element for each key from keySelector, skipping
 * later elements whose key was already seen.
 */
package unnamed

class DistinctIterator<T, out K>(private val source: Iterator<T>, private val keySelector: (T) -> K) : AbstractIterator<T>() {
    private val observed = HashSet<K>()

    public override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            val key = keySelector(next)
            // HashSet.add returns false for a repeated key, so duplicates are passed over.
            if (observed.add(key)) {
                setNext(next)
                return
            }
        }
        done()
    }
}

/*
 * Each iterator() call builds a fresh DistinctIterator over a new source iterator and the key
 * selector.
 */
package unnamed

internal class KeyedSequence<T, K>(
    private val source: ItemSequence<T>,
    private val keySelector: Mapper<T, K>,
) : ItemSequence<T> {
    override fun iterator(): Iterator<T> = DistinctIterator(source.iterator(), keySelector)
}

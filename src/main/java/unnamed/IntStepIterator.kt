/*
 * Iterates ints from first toward last by step, with last as the final value. nextInt ends
 * iteration only when the current value equals end, so last must lie exactly on the step sequence.
 */
package unnamed

import java.util.NoSuchElementException
import kotlin.SinceKotlin

@SinceKotlin(version = "1.3")
class IntStepIterator private constructor(first: Int, last: Int, step: Int) :
    IntValueIterator() {
    private val end: Int
    private val step: Int
    private var hasMore: Boolean
    private var next: Int

    init {
        end = last
        hasMore =
            if (step > 0) UFloatConverter.compare(first, last) <= 0 else UFloatConverter.compare(first, last) >= 0
        this.step = IntWrap.wrap(step)
        // On an empty range the first nextInt sees end with hasMore false and throws.
        next = if (hasMore) first else last
    }

    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next = IntWrap.wrap(value + step)
        }
        return value
    }
}

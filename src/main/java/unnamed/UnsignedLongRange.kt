/*
 * A range of unsigned 64-bit values stored as raw Long bits, with every bound check done by
 * unsigned comparison. Bounds are boxed through UIntConverter for the ComparableRange interface.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
class UnsignedLongRange private constructor(start: Long, endInclusive: Long) :
    LongProgressionBase(start, endInclusive, 1), ComparableRange<Comparable<*>> {

    /**
     * All empty ranges are equal to each other, whatever their bounds.
     */
    override fun equals(other: Any?): Boolean {
        return other is UnsignedLongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // An empty range hashes to -1. Otherwise each bound folds its high 32 bits into its low
        // bits (x xor x ushr 32), and the two results are combined with a multiplier of 31.
        return if (isEmpty()) -1 else (UIntConverter.constructorImpl(first xor UIntConverter.constructorImpl(first ushr 32)).toInt() * 31 +
                UIntConverter.constructorImpl(last xor UIntConverter.constructorImpl(last ushr 32)).toInt())
    }

    /**
     * Comparison is unsigned, so for EMPTY the start -1 is the largest unsigned value and is
     * greater than 0, which makes the range empty.
     */
    override fun isEmpty(): Boolean = UFloatConverter.compareUnsigned(first, last) > 0

    override fun toString(): String = "${UIntConverter.toStringImpl(first)}..${UIntConverter.toStringImpl(last)}"

    override operator fun contains(value: Comparable<*>): Boolean {
        return containsValue((value as UIntConverter).unbox())
    }

    fun containsValue(value: Long): Boolean =
        UFloatConverter.compareUnsigned(first, value) <= 0 && UFloatConverter.compareUnsigned(value, last) <= 0

    fun startValue(): Long = first

    fun endInclusiveValue(): Long = last

    override fun getEndInclusive(): Comparable<*> {
        return UIntConverter.box(endInclusiveValue())
    }

    override fun getStart(): Comparable<*> {
        return UIntConverter.box(startValue())
    }

    public companion object {
        private val EMPTY: UnsignedLongRange = UnsignedLongRange(-1L, 0L)

        public fun empty(): UnsignedLongRange = EMPTY
    }
}

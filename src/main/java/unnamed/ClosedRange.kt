/*
 * Both ends lie inside the range; it is empty when start exceeds endInclusive.
 */
package unnamed

interface ClosedRange<T : Comparable<T>> {
    val start : T
    val endInclusive : T
    fun contains(value: T): Boolean = value >= start && value <= endInclusive
    fun isEmpty() : Boolean = start > endInclusive
}

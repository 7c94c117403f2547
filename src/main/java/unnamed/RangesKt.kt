package unnamed

import kotlin.SinceKotlin

/**
 * Throws if the step is not positive.
 */
internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}

/**
 * Creates a range from this [Float] value to the specified [other] value.
 */
@SinceKotlin("1.1")
public operator fun Float.rangeTo(other: Float): ClosedFloatingPointRange<Float> =
    FloatRange(this, other)

/**
 * Creates a range from this [Double] value to the specified [other] value.
 */
@SinceKotlin("1.1")
public operator fun Double.rangeTo(other: Double): ClosedFloatingPointRange<Double> =
    DoubleRange(this, other)

/**
 * Checks if the element is in the specified range.
 */
@SinceKotlin("1.3")
private inline operator fun <T : Comparable<T>, R> R.contains(element: T?): Boolean where R : Iterable<T>, R : ClosedRange<T> =
    element != null && contains(element)

/**
 * Creates a range between the specified [this] Comparable instance and the specified [that] instance.
 */
public operator fun <T : Comparable<T>> T.rangeTo(that: T): ClosedRange<T> =
    ComparableRange(this, that)

package unnamed

/**
 * Converts this [Byte] value to [ULong].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
public inline fun Byte.toULong(): ULong = UIntConverter.toULong(toLong())

/**
 * Converts this [Short] value to [ULong].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
public inline fun Short.toULong(): ULong = UIntConverter.toULong(toLong())

/**
 * Converts this [Int] value to [ULong].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
public inline fun Int.toULong(): ULong = UIntConverter.toULong(toLong())

/**
 * Converts this [Long] value to [ULong].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
public inline fun Long.toULong(): ULong = UIntConverter.toULong(this)

/**
 * Converts this [Float] value to [ULong].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
public inline fun Float.toULong(): ULong = UFloatConverter.toULong(toDouble())

/**
 * Converts this [Double] value to [ULong].
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
public inline fun Double.toULong(): ULong = UFloatConverter.toULong(this)

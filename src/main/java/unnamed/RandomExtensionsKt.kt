package unnamed

import java.util.Random
import kotlin.random.KotlinRandom
import kotlin.random.PlatformRandom

/**
 * Returns a [Random] instance that delegates to this instance of [kotlin.random.Random].
 */
@SinceKotlin("1.3")
fun kotlin.random.Random.asJavaRandom(): Random =
    (this as? RandomAdapter)?.impl ?: KotlinRandom(this)

@Suppress("NOTHING_TO_INLINE")
private inline fun platformDefaultRandom(): kotlin.random.Random =
    PlatformRandomProvider.createRandom()

/**
 * Returns a [kotlin.random.Random] instance that delegates its implementation to this [Random] instance.
 */
@SinceKotlin("1.3")
fun Random.asKotlinRandom(): kotlin.random.Random =
    (this as? KotlinRandom)?.impl ?: PlatformRandom(this)

/**
 * Constructs a `Double` value by dividing [highBits] * 2^27 + [lowBits] by 2^53.
 */
fun doubleFromParts(highBits: Int, lowBits: Int): Double {
    return ((highBits.toLong() shl 27) + lowBits) / (1L shl 53).toDouble()
}

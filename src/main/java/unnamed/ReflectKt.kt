/*
 * Declares typeOf, whose body only throws UnsupportedOperationException; its message says the
 * result comes from a compiler intrinsic.
 */
package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public inline fun <reified T> typeOf(): KotlinType3 =
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")

/*
 * Declares inline-only division and remainder helpers for UInt and ULong, each forwarding to
 * UnsignedOperations. The suppressed visibility errors let the file use the stdlib-internal
 * InlineOnly annotation, so the delegation is inlined at call sites.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun uintDivide(m: UInt, n: UInt): UInt = UnsignedOperations.divideUInt(m, n)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun ulongDivide(m: ULong, n: ULong): ULong = UnsignedOperations.divideULong(m, n)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun uintRemainder(m: UInt, n: UInt): UInt = UnsignedOperations.remainderUInt(m, n)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@InlineOnly
public inline fun ulongRemainder(m: ULong, n: ULong): ULong = UnsignedOperations.remainderULong(m, n)

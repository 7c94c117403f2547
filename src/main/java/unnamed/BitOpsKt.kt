/*
 * Rotates the bits of Byte and Short values within their own 8 or 16 bits by widening to Int,
 * masking away sign extension before right shifts, and narrowing back.
 */
package unnamed

@SinceKotlin("1.4")
private fun Short.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(toInt() and 0xFFFF) - 16

@SinceKotlin("1.4")
private fun Short.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(toInt() or 0x10000)

@SinceKotlin("1.4")
private fun Byte.takeLowestOneBit(): Byte = Integer.lowestOneBit(toInt()).toByte()

@SinceKotlin("1.4")
private fun Short.takeLowestOneBit(): Short = Integer.lowestOneBit(toInt()).toShort()

@SinceKotlin("1.4")
private fun Byte.countTrailingZeroBits(): Int = Integer.numberOfTrailingZeros(toInt() or 0x100)

@SinceKotlin("1.4")
private fun Byte.countOneBits(): Int = Integer.bitCount(toInt() and 0xFF)

@SinceKotlin("1.4")
private fun Short.takeHighestOneBit(): Short = Integer.highestOneBit(toInt() and 0xFFFF).toShort()

@SinceKotlin("1.4")
private fun Short.countOneBits(): Int = Integer.bitCount(toInt() and 0xFFFF)

@SinceKotlin("1.4")
private fun Byte.takeHighestOneBit(): Byte = Integer.highestOneBit(toInt() and 0xFF).toByte()

@SinceKotlin("1.4")
private fun Byte.countLeadingZeroBits(): Int = Integer.numberOfLeadingZeros(toInt() and 0xFF) - 24

@SinceKotlin("1.6")
fun Byte.rotateLeft(bitCount: Int): Byte {
    // Only the low three bits of bitCount matter, so 9 rotates by 1 and -1 rotates by 7, the same
    // as rotating right by 1.
    val shift = bitCount and 7
    // The shl part needs no mask because toByte drops everything above 8 bits; for example, 0x81
    // rotated by 1 gives 0x01 or 0x02, which is 0x03.
    return (((toInt() and 0xFF) ushr (8 - shift)) or (toInt() shl shift)).toByte()
}

@SinceKotlin("1.6")
fun Byte.rotateRight(bitCount: Int): Byte {
    val shift = bitCount and 7
    // With shift 0 the shl by 8 leaves nothing in the low byte, so the value comes back unchanged.
    return (((toInt() and 0xFF) ushr shift) or (toInt() shl (8 - shift))).toByte()
}

@SinceKotlin("1.6")
fun Short.rotateLeft(bitCount: Int): Short {
    val shift = bitCount and 15
    return (((toInt() and 0xFFFF) ushr (16 - shift)) or (toInt() shl shift)).toShort()
}

@SinceKotlin("1.6")
fun Short.rotateRight(bitCount: Int): Short {
    val shift = bitCount and 15
    return (((toInt() and 0xFFFF) ushr shift) or (toInt() shl (16 - shift))).toShort()
}

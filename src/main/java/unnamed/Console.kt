// 允许引用 kotlin.io 中不可见的 ReadAfterEOFException
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.charset.Charset

/**
 * 从标准输入读取一行字符串，输入结束时返回 `null`。
 */
@SinceKotlin("1.6")
public fun readLine(): String? = readLineFromStdin()

/**
 * Each private wrapper forwards its argument unchanged to the kotlin.io print overload for its
 * type; the print variants write no line terminator, so output from consecutive calls stays on one
 * line.
 */
private inline fun printByte(b: Byte) = kotlin.io.print(b)

private inline fun printAny(o: Any?) = kotlin.io.print(o)

private inline fun printLong(l: Long) = kotlin.io.print(l)

private inline fun printFloat(f: Float) = kotlin.io.print(f)

private inline fun printBoolean(z: Boolean) = kotlin.io.print(z)

/**
 * The argument is printed as its characters rather than as an array reference, because
 * kotlin.io.print has its own CharArray overload.
 */
private inline fun printCharArray(message: CharArray) {
    kotlin.io.print(message)
}

private inline fun printDouble(d: Double) = kotlin.io.print(d)

private inline fun printInt(i: Int) = kotlin.io.print(i)

private inline fun printShort(s: Short) = kotlin.io.print(s)

/**
 * The println variants write the value and then a line separator, so the next output starts on a
 * new line.
 */
private inline fun printlnByte(b: Byte) = kotlin.io.println(b)

private inline fun printlnAny(o: Any?) = kotlin.io.println(o)

private inline fun printlnLong(l: Long) = kotlin.io.println(l)

private inline fun printlnFloat(f: Float) = kotlin.io.println(f)

private inline fun printlnBoolean(z: Boolean) = kotlin.io.println(z)

private inline fun printlnChar(c: Char) = kotlin.io.println(c)

/**
 * Like printCharArray, this writes the characters themselves, followed by a line separator.
 */
private inline fun printlnCharArray(message: CharArray) {
    kotlin.io.println(message)
}

private inline fun printlnDouble(d: Double) = kotlin.io.println(d)

private inline fun printlnInt(i: Int) = kotlin.io.println(i)

private inline fun printlnShort(s: Short) = kotlin.io.println(s)

/**
 * Writes only a line separator.
 */
private inline fun printNewLine() = kotlin.io.println()

/**
 * 从标准输入读取一行字符串，输入结束时抛出 [ReadAfterEOFException]。
 */
@SinceKotlin("1.6")
public fun readLineOrThrow(): String =
    readLine() ?: throw ReadAfterEOFException("EOF has already been reached")

/**
 * Writes a single character with no terminator.
 */
private inline fun printChar(c: Char) = kotlin.io.print(c)

/**
 * 使用默认字符集从 System.in 读取一行字符串，输入结束时返回 `null`。
 */
public fun readLineFromStdin(): String? =
    StdinReader.readLineFrom(System.`in`, Charset.defaultCharset())

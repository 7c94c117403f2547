/*
 * Creates a zero-length array of the reified element type T.
 */
package unnamed

public inline fun <reified T> emptyArray(): Array<T> = arrayOfNulls<T>(0) as Array<T>

/*
 * Single-method functional interface that delivers one value of type T.
 */
package unnamed

fun interface ValueCallback<T> {
    fun call(t: T)
}

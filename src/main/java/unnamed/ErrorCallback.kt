/*
 * A functional interface, so a lambda can take the ErrorDetail of a failure.
 */
package unnamed

fun interface ErrorCallback {
    fun onError(error: ErrorDetail)
}

/*
 * Single-method callback that receives a successful result of type T.
 */
package unnamed

fun interface SuccessCallback<T> {
    fun onSuccess(data: T)
}

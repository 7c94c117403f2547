/*
 * Receives either a result of type T or an error of type E.
 */
package unnamed

interface ResultCallback2<T, E> {
    fun onSuccess(data: T)
    fun onError(error: E)

}

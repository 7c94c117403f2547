/*
 * Lets a thread block until a coroutine resumes this continuation. resumeWith stores the result
 * and wakes waiters under the object's monitor. awaitResult loops until a result exists, then
 * returns or rethrows its failure.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BlockingContinuation : Continuation<Unit> {
    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            this.result = result
            (this as Object).notifyAll()
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    @Throws(InterruptedException::class)
    fun awaitResult() = synchronized(this) {
        while (true) {
            result?.let {
                it.getOrThrow()
                return@synchronized
            }
            (this as Object).wait()
        }
    }

    var result: Result<Unit>? = null
}

package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Helper to turn a [Lock] instance into a [Lockable].
 */
open class LockWrapper(private val wrapped: Lock = ReentrantLock()): Lockable {
    override fun lock() = wrapped.lock()
    override fun unlock() = wrapped.unlock()
    val lock: Lock get() = wrapped
}

/*
 * Chains a crash hook in front of whatever handler existed before.
 */
package unnamed

/**
 * 未捕获异常监听：先交给监听者，再交给原来的处理者
 */
object ErrorMonitor {
    private var listener: ErrorListener? = null
    private var installed = false

    fun setListener(listener: ErrorListener) {
        this.listener = listener
        // Later calls only swap the listener. The handler is installed once, so it never wraps
        // itself.
        if (installed) return
        installed = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            this.listener?.onError(-1, error.message)
            previous?.uncaughtException(thread, error)
        }
    }
}

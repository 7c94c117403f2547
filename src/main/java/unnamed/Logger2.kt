/*
 * Static logging gate: each level method forwards to one writer, which prints to logcat at the
 * matching Android priority only while the shared debug flag is set.
 */
package unnamed

import android.util.Log

/** The app's log: writes to logcat while debug mode is on (SdkCore sets it from its config). */
class Logger2 {
    companion object {
        /**
         * Volatile so a flag set on one thread is seen by logging calls on other threads.
         */
        @Volatile
        private var debugMode = false

        @JvmStatic
        fun setDebugMode(enabled: Boolean) {
            debugMode = enabled
        }

        @JvmStatic
        fun isEnabled(): Boolean = debugMode

        @JvmStatic
        fun trace(tag: String?, msg: String?) = write(Log.VERBOSE, tag, msg)

        @JvmStatic
        fun log(tag: String?, msg: String?) = write(Log.DEBUG, tag, msg)

        @JvmStatic
        fun info(tag: String?, msg: String?) = write(Log.INFO, tag, msg)

        @JvmStatic
        fun warn(tag: String?, msg: String?) = write(Log.WARN, tag, msg)

        @JvmStatic
        fun error(tag: String?, msg: String?) = write(Log.ERROR, tag, msg)

        private fun write(priority: Int, tag: String?, msg: String?) {
            if (debugMode) {
                // A null or empty tag falls back to the class's simple name, and a null message
                // prints as the text null through toString.
                Log.println(priority, if (tag.isNullOrEmpty()) Logger2::class.java.simpleName else tag, msg.toString())
            }
        }
    }
}

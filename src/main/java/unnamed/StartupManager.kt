package unnamed

import android.os.SystemClock
import android.util.Log

/** Times the app's start: [start] when the process starts, [track] when the launch flow begins. */
object StartupManager {

    private var startTime = 0L

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun track() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - startTime))
    }
}

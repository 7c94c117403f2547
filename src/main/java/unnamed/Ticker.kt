package unnamed

import android.os.Handler
import android.os.Looper

/** Calls its listener on the main thread once a second between start() and stop() (auto tapping). */
class Ticker(private val listener: Listener) {

    interface Listener {
        fun onTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            listener.onTick()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(tick, INTERVAL_MS)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val INTERVAL_MS = 1000L
    }
}

package unnamed

import android.os.SystemClock
import com.dalritro.pipi.wallpaper.base.ad.AdManager

/** Spaces the full-screen ads: after one has shown, full and insert ads wait the config's ad interval. */
object AdFrequencyGuard {

    private var lastShow = 0L

    fun recordShow() {
        lastShow = SystemClock.elapsedRealtime()
    }

    fun isLimited(): Boolean {
        if (lastShow == 0L) return false
        val seconds = AdManager.getAdConfig()?.mainActivtyAdInterval ?: 30
        return SystemClock.elapsedRealtime() - lastShow < seconds * 1000L
    }
}

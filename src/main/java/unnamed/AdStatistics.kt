package unnamed

import android.widget.FrameLayout

/**
 * Keeps the full-screen ads (full, insert, reward) that are on screen now: while one is shown and
 * not finished, another full or insert ad is blocked. Also wraps a list item's frame as an ad container.
 */
object AdStatistics {

    private val shown = LinkedHashMap<String, AdSlotController>()

    fun initialize() {
        shown.clear()
    }

    fun isBlocked(): Boolean = shown.isNotEmpty()

    fun recordShow(adId: String, controller: AdSlotController) {
        shown[adId] = controller
    }

    fun markFinished(adId: String) {
        shown.remove(adId)
    }

    fun createContainer(container: FrameLayout): AdContainer =
        AdContainer().apply { setContainerView(container) }
}

package unnamed

/**
 * What [AdSlotController] reports about its ad: created = closed, started = finished (reward earned),
 * resumed = show failed, paused = loaded, stopped = failed, destroyed = showed.
 */
abstract class PageEventAdapter {

    open fun onPageCreated(slot: AdSlotController) {}

    open fun onPageStarted(slot: AdSlotController) {}

    open fun onPageResumed(slot: AdSlotController) {}

    open fun onPagePaused(slot: AdSlotController) {}

    open fun onPageStopped(slot: AdSlotController) {}

    open fun onPageDestroyed(slot: AdSlotController) {}
}

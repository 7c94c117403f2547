package unnamed

/** Posted on EventBus when the full-screen ad shown on return to the foreground is gone. */
class FullScreenAdClosedEvent

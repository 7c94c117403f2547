package unnamed

/** Posted on EventBus when the server turns ads on or off. */
class AdStateEvent(val adEnabled: Boolean)

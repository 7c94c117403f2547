package unnamed

/** EventBus event the home and magic pages subscribe to. */
class MessageEvent

package unnamed

/** An EventBus event the Mine page subscribes to and does nothing with. */
class IgnoredEvent

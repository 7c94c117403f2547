package unnamed

/** Posted on EventBus when a VIP purchase has gone through, so locked content refreshes. */
class VipPaidEvent

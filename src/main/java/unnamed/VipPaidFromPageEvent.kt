package unnamed

/** Posted on EventBus, after [VipPaidEvent], when the purchase came from the page that opened the VIP page for it. */
class VipPaidFromPageEvent

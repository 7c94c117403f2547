package unnamed

/** EventBus 事件：回到前台时的全屏广告已关闭 */
class FullScreenAdClosedEvent

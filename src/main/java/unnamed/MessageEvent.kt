package unnamed

/** EventBus 通用消息事件 */
class MessageEvent

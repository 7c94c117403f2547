package unnamed

/** EventBus 上的通用消息；魔法页订阅它 */
class MessageEvent

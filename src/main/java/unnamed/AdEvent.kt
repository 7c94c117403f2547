package unnamed

/** 广告页面状态（粘性事件）：action 为来源，code 为状态 */
class AdEvent(val action: String, val code: Int)

package unnamed

/** 弹窗已关闭 */
class PopupDismissEvent

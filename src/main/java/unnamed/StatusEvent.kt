package unnamed

/** 快捷方式（图标）添加结果已回来：收到的页面刷新自己的状态 */
class StatusEvent

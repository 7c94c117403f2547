package unnamed

/** 切到首页的第 position 个 Tab */
class PageSelectEvent(val position: Int)

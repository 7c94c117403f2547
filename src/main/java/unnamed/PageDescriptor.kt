package unnamed

/**
 * 页面描述对象
 */
data class PageDescriptor(var fromPageDes: String)

package unnamed

/**
 * 测试列表小部件的一项：显示的文字
 */
data class WidgetItem(val text: String)

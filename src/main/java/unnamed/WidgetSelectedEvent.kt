package unnamed

/**
 * 占位小组件(appWidgetId)已绑定所选组件：选择页回到桌面
 */
class WidgetSelectedEvent(val position: Int)

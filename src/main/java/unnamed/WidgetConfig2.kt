package unnamed

/**
 * 小组件保存成功事件
 */
class WidgetConfig2(val widgetCode: String, val widgetTitle: String)

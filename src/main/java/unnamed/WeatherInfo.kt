package unnamed

/**
 * 小组件变更事件：按分类刷新“我的小组件”
 */
class WeatherInfo(val type: String)

package unnamed

/**
 * 智能紫（超级组件）的视图绑定：日期，天气与三天预报
 * （小组件 WeatherWidgetProvider 与详情 SmartPurpleDetailView 共用）
 */
class SmartPurpleWidgetBinder : SimpleMoonNightWidgetBinder(3)

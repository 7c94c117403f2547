package unnamed

/** Posted when the launcher has pinned a widget: [appWidgetViewId] is the launcher's widget id, [appWidgetId] the ExecEntity id bound to it. */
data class PinResultEvent(val appWidgetViewId: Int, val appWidgetId: Int)

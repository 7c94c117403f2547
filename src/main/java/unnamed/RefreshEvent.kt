package unnamed

/** Posted on EventBus when a list must reload (e.g. after the charging wallpaper changed). */
class RefreshEvent

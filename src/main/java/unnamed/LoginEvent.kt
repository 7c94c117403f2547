package unnamed

/** Posted on EventBus when the user logs in (with the login result) or out. */
class LoginEvent(val userProfile: RecordData? = null, val isLogin: Boolean = false)

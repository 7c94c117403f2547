package unnamed

/** The signed-in account's session as the ad framework keeps it ([SdkCore.setAccountInfo]). */
class LoginSession(val sessionKey: String?, val expireTime: Long)

package unnamed

/** Turns a code the server sends into the local code AppUserManager compares it with. */
object CodeMapper {
    fun mapCode(code: Int): String = code.toString()
}

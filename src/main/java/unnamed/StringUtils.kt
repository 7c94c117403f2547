package unnamed

/** Hides some of the app's strings; nothing is decoded here: the text given is the text returned. */
object StringUtils {
    @JvmStatic fun decode(text: String): String = text
}

package unnamed

/** Hides some of the app's strings; nothing is decoded here: the text given is the text returned. */
object StringUtils2 {
    @JvmStatic fun decode(text: String): String = text
    @JvmStatic fun decrypt(text: String): String = text
    @JvmStatic fun wrap(text: String): String = text
    @JvmStatic fun encode(text: String): String = text
}

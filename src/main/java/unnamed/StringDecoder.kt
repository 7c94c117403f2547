package unnamed

/**
 * The app keeps its strings hidden behind these calls. Nothing is decoded here: each call gives back
 * the text it is given.
 */
object StringDecoder {
    @JvmStatic fun decode(text: String): String = text
    @JvmStatic fun decodeUTF8(text: String): String = text
    @JvmStatic fun getText(text: String): String = text
    @JvmStatic fun sanitize(text: String): String = text
    @JvmStatic fun normalize(text: String): String = text
    @JvmStatic fun s(text: String): String = text
    @JvmStatic fun hexDecodeFactory(text: String): String = text
    @JvmStatic fun keyOf(text: String): String = text
    @JvmStatic fun 想想想想畅转转玩玩转(text: String): String = text
}

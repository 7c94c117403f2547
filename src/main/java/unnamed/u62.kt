package unnamed

/** Hides some of the app's strings; nothing is decoded here: the text given is the text returned. */
object u62 {
    @JvmStatic fun 想想想想畅转转玩玩转(text: String): String = text
}

/*
 * Holds a mutable tag; toString places it between a decoded prefix and ')'.
 */
package unnamed

data class TagHolder(
    var tag: String = "",
) {
    override fun toString(): String {
        return StringDecoder.decode("") + tag + ")"
    }
}

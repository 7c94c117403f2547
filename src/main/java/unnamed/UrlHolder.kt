/*
 * Holds a mutable URL; toString places it between a decoded prefix and ')'.
 */
package unnamed

data class UrlHolder(
    var url: String,
) {
    override fun toString(): String {
        return StringDecoder.decode("") + url + ")"
    }
}

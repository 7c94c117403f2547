/*
 * A data class holding one mutable tag string, whose text form wraps it.
 */
package unnamed

data class Tag2(var tag: String = "") {
    override fun toString(): String {
        return StringDecoder.decode("") + tag + ")"
    }
}

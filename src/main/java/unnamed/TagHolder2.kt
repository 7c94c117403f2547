/*
 * Mutable data holder for one integer tag, defaulting to zero.
 */
package unnamed

data class TagHolder2(var tag: Int = 0) {
    override fun toString(): String {
        return StringDecoder.decode("") + tag + ")"
    }
}

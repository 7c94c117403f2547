/*
 * A mutable change flag that starts true, with a custom string form.
 */
package unnamed

data class ChangeFlag(
    var isChange: Boolean = true
) {
    override fun toString(): String = StringDecoder.decode("") + isChange + ")"
}

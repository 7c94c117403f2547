/*
 * Callback contract for setting and announcing changes to a position.
 */
package unnamed

interface PositionCallback {
    fun setPosition(position: Int)

    fun notifyChanged(position: Int)
}

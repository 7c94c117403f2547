/*
 * Holds a single mutable Int, tag, which defaults to zero.
 */
package unnamed

data class IntHolder(var tag: Int = 0)

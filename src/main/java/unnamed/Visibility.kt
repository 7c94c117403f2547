/*
 * An abstract named visibility that carries a public-API flag.
 */
package unnamed

abstract class Visibility(private val name: String, val isPublicAPI: Boolean) {
    open fun getDisplayName(): String = name

    /**
     * Being final, toString always follows getDisplayName, even when subclasses override it.
     */
    final override fun toString(): String = getDisplayName()

    /**
     * Comparison goes to VisibilityComparator, and a null result means the two values are not
     * ordered.
     */
    open fun compareTo(visibility: Visibility): Int? =
        VisibilityComparator.compare(this, visibility)

    open fun normalize(): Visibility = this
}

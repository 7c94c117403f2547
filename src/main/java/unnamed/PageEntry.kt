/*
 * Holds an optional ExecBean owner, a title and a position, each defaulted.
 */
package unnamed

data class PageEntry(
    var owner: ExecBean? = null,
    var title: String = "",
    var position: Int = 0
)

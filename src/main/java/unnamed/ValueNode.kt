/*
 * Tree node contract whose children are ValueNodes; derive and duplicate return new nodes, and
 * isExcluded defaults to false.
 */
package unnamed

interface ValueNode: Hierarchy, Identifiable {
    val isActive: Boolean
    val count: Int
    val parent: KotlinType?
    val isRoot: Boolean
    override val children: Collection<ValueNode>
    val isLeaf:Boolean
    val key: NodeKey
    fun isExcluded(): Boolean = false
    fun derive(key: NodeKey, name: NodeName, n: Int): ValueNode
    fun duplicate(): ValueNode
}

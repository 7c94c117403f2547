/*
 * Tree nodes expose their children as a possibly null list.
 */
package unnamed

/**
 * 节点的抽象父类
 */
abstract class Node {
    abstract fun getChildren(): List<Node>?
}

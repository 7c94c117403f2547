/*
 * A single callback that receives the new display-mode index.
 */
package unnamed

/** 头像列表的展示方式（AvatarDownloadManager 的当前下标）变了 */
interface DisplayModeObserver {
    fun onDisplayModeChanged(i: Int)
}

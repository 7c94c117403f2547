/*
 * Declared as a fun interface, so a Kotlin lambda can stand for it.
 */
package unnamed

/**
 * 用户确认后要执行的动作（如“支持作者”弹窗确认后播放激励视频）
 */
fun interface ActionRunnable {
    fun run()
}

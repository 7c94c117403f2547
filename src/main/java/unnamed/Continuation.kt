package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 协程续体接口：持有协程上下文，并在挂起结束后接收结果以恢复协程执行。
 *
 * @param T 续体接收的结果类型。
 */
@SinceKotlin("1.3")
public interface Continuation<in T> {
    /**
     * 此续体对应协程的上下文。
     */
    public val context: CoroutineContext

    /**
     * 以给定结果（成功值或异常）恢复协程执行。
     */
    public fun resumeWith(result: Result<T>)
}

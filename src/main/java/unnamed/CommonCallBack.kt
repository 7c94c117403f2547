/*
 * A two-outcome callback; onSuccess's data is untyped, so the receiver has to cast it.
 */
package unnamed

/** 通用结果回调：成功时带回结果（可为空），失败时无参。 */
interface CommonCallBack {
    fun onSuccess(data: Any?)
    fun onFailed()
}

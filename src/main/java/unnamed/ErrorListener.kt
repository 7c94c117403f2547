/*
 * ErrorMonitor always passes -1 as the code, along with the exception's message.
 */
package unnamed

/** 出错时的回调：错误码与描述 */
interface ErrorListener {
    fun onError(code: Int, message: String?)
}

package unnamed

/**
 * 返回参数的监听
 *
 */
interface ResultCallback3<T> {
    /**
     * 获得返回结果
     */
    fun onResult(result: T)

    /**
     * 完成
     *
     */
    fun onComplete()

    /**
     * 进度回调
     *
     * @param progress 进度
     * @param total    总数
     */
    fun onProgress(progress: Int, total: Int)
}

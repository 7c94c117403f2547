package unnamed

/** 酷音开通结果：成功、失败、取消、已开通 */
interface KuYinCallback {
    fun success()

    fun fail()

    fun cancel() {}

    fun onOpened()
}

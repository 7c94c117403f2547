package unnamed

/** What the KuYin page's script reports through KuYinJsInject. */
interface KuYinListener {
    fun subscribeResult(result: String)

    fun close()
}

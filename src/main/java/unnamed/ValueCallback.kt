package unnamed

interface ValueCallback<T> {
    fun call(t: T)
}

package unnamed

/** The KuYin ringtone page's result, as KuYinDialog reads it from the page. */
interface KuYinCallback {
    fun success()

    fun fail()

    fun cancel() {}

    fun onOpened() {}
}

package unnamed

/** What every page a presenter answers can do: hear that a request failed (pages that show nothing for it keep the default). */
interface BaseView {
    fun onLoadFailed(code: Int = 0) {}
}

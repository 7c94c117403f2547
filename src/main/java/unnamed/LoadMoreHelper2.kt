/*
 * Triggers the adapter's load-more listener when a bound position falls within preLoadNumber of
 * the start, if enabled and not already loading.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.LoadMoreListenerImp
import com.chad.library.adapter.base.listener.OnLoadMoreListener

open class LoadMoreHelper2( private val adapter: BaseQuickAdapter<*, *>) : LoadMoreListenerImp {
    private var listener: OnLoadMoreListener? = null
    var preLoadNumber = 1
    var isLoading = false
    var isLoadMoreEnabled = false

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
    }

    fun autoLoadMoreIfNeeded(position: Int) {
        if (isLoadMoreEnabled && !isLoading) {
            // With preLoadNumber 1, positions 0 and 1 trigger; isLoading is not set here, so
            // callers must set it to stop repeated calls.
            if (position <= preLoadNumber) {
                listener?.onLoadMore()
            }
        }
    }
}

package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

open class LoadMoreHelper2( private val adapter: BaseQuickAdapter<*, *>) : LoadMoreModule {
    private var listener: LoadMoreListener? = null
    var preLoadNumber = 1
    var isLoading = false
    var isLoadMoreEnabled = false

    override fun setLoadMoreListener(listener: LoadMoreListener?) {
        this.listener = listener
    }

    fun autoLoadMoreIfNeeded(position: Int) {
        if (isLoadMoreEnabled && !isLoading) {
            if (position <= preLoadNumber) {
                listener?.onLoadMore()
            }
        }
    }
}

/*
 * Supplies the load-more module for a BaseQuickAdapter: addLoadMoreModule forwards to
 * createBinder, which by default wraps the adapter in a new LoadMoreHelper.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

interface BinderFactory : LoadMoreModule {
    /**
     * 为适配器创建加载更多的辅助对象
     */
    fun createBinder(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return LoadMoreHelper(baseQuickAdapter)
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper =
        createBinder(baseQuickAdapter)

}

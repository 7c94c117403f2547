package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface BinderFactory {
    /**
     * 为适配器创建加载更多的辅助对象
     */
    fun createBinder(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return LoadMoreHelper(baseQuickAdapter)
    }

}

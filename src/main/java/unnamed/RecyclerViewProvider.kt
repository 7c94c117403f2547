/*
 * Supplies a possibly null RecyclerView and a string key per position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** 列表曝光上报的数据源：提供列表与每个位置的条目 id */
interface RecyclerViewProvider {
    fun provideRecyclerView(): RecyclerView?

    fun getItemKey(position: Int): String
}

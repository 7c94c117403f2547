package unnamed

import androidx.recyclerview.widget.RecyclerView

/** 列表曝光上报用：给出列表和第 position 项的 id */
interface RecyclerViewProvider {
    fun provideRecyclerView(): RecyclerView

    fun getItemKey(position: Int): String
}

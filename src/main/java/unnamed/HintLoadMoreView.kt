/*
 * Reuses BRVAH's bundled load-more layout but replaces its end-of-list text with the given hint.
 * Each state getter returns that layout's existing child view by id, so the adapter switches among
 * loading, complete, end and failure as usual.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * 列表底部的加载更多视图（BRVAH 自带布局），没有更多时显示给定的提示文字
 */
class HintLoadMoreView(private val context: Context, private val hint: String) : BaseLoadMoreView() {

    /**
     * Assumes the end view's first child is a TextView. If that layout changes, the cast fails
     * here.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.brvah_quick_view_load_more, parent, false).apply {
            (findViewById<ViewGroup>(R.id.load_more_load_end_view).getChildAt(0) as TextView).text = hint
        }

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}

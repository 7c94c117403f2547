/*
 * Supplies the load-more footer for a list adapter. One inflated layout holds child views for the
 * loading, complete, failed and end states, and in the end state a feedback row opens SuggestAct.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.home.act.SuggestAct

class LoadMoreFooterAdapter(context: Context) : BaseLoadMoreView() {

    var context = context;

    override fun getRootView(parent: ViewGroup): View {
        // attachToRoot is false because the list adds the footer itself.
        return LayoutInflater.from(parent.context).inflate(R.layout.layout_home_tab_list_foot, parent, false);
    }

    override fun getLoadFailView(holder: BaseViewHolder) = holder.getView<View>(R.id.load_more_load_fail_view);

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView<LinearLayout>(R.id.load_more_load_end_view).apply {
        // The listener is set again each time the end view is requested. The activity is started
        // through the context passed to the constructor.
        findViewById<LinearLayout>(com.dalritro.pipi.wallpaper.R.id.rlListFootFeedback).setOnClickListener {
            this@LoadMoreFooterAdapter.context.startActivity(Intent(this@LoadMoreFooterAdapter.context, SuggestAct::class.java))
        }
    }

    override fun getLoadComplete(holder: BaseViewHolder) = holder.getView<View>(R.id.load_more_load_complete_view);

    override fun getLoadingView(holder: BaseViewHolder) = holder.getView<View>(R.id.load_more_loading_view);

}

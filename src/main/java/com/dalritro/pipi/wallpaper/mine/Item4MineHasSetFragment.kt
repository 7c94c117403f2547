/*
 * Shows a horizontal list of wallpapers for the type set through withType and reloads it when a
 * matching PageEntry is posted on the event bus. loadData asks WallPaperRequester for wallpapers
 * of that type, and the requester replies through showWallPapers or onLoadFailed, which fill the
 * adapter or set an empty view. The type is 0 until withType sets it, and it is read again on each
 * request and each click.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PageEntry
import unnamed.StringDecoder
import unnamed.WallPaperListView
import unnamed.WallPaperRequester

class Item4MineHasSetFragment : BaseFragment(), WallPaperListView {
    var type = 0

    private val minePresenter by lazy { WallPaperRequester(this) }

    val adapter: HasSetListAdapter by lazy {
        HasSetListAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // only reload when the event targets this fragment's type
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pageEntry: PageEntry) {
        // For example, with type 2, a PageEntry whose position is 2 reloads the list and one whose
        // position is 0 is ignored.
        if (pageEntry.position == type)
            loadData()
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
    }

    override fun showWallPapers(entry: ArrayList<WallPaperBean>) {
        if (entry.size != 0)
            adapter.setList(entry)
        else showEmptyView()
    }

    override fun getLayoutId() = R.layout.fragment_item_4_mine_has_set

    /**
     * Returns this fragment, so the call can be chained right after construction.
     */
    fun withType(type: Int): Item4MineHasSetFragment {
        this.type = type
        return this
    }

    override fun loadData() {
        super.loadData()
        minePresenter.loadWallPapers(1, 3, type)
    }

    override fun initView() {
        super.initView()
        val context = context ?: return
        rcvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rcvList.adapter = adapter
    }

    override fun onLoadFailed(code: Int) {
        showEmptyView()
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { adapter, view, position ->
            run {
                val intent = Intent(this.requireContext(), HasSetHistoryActivity::class.java)
                // Passes this fragment's type to the history screen, not anything about the
                // clicked item.
                intent.putExtra(StringDecoder.decode(""), type)
                startActivity(intent)
            }
        }
    }

    private fun showEmptyView() {
        val view: View =
            LayoutInflater.from(getContext())
                .inflate(R.layout.empty_mine_set_wallpaper_history, null)
        // The same empty layout is used both for a failed request and for an empty result.
        adapter.setEmptyView(view)
    }
}

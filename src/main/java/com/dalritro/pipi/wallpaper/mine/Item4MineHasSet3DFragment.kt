/*
 * Shows a horizontal list of gravity items and reloads it whenever a RefreshEvent is posted on the
 * event bus. loadData asks WallPaperRequester for a gravity list, and the requester answers
 * through the GravityListView callbacks: showGravities fills the adapter and onLoadFailed sets an
 * empty view. The fragment registers with EventBus in initData and unregisters in onDestroy, so
 * onMessageEvent only gets events between those two calls.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.fragment_item_4_mine_has_set.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GravityListView
import unnamed.RefreshEvent
import unnamed.StringDecoder
import unnamed.WallPaperRequester

class Item4MineHasSet3DFragment : BaseFragment(), GravityListView {

    var type = 0

    /**
     * Created on first use, with this fragment passed in as the view that receives the results.
     */
    private val minePresenter by lazy { WallPaperRequester(this) }

    val adapter: HasSet3DListAdapter by lazy {
        HasSet3DListAdapter()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for every RefreshEvent with no filtering, so each post sends a new
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(entry: RefreshEvent) {
        loadData()
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId() = R.layout.fragment_item_4_mine_has_set


    override fun loadData() {
        super.loadData()
        // the third argument is left at its default value
        minePresenter.loadGravityList(1, 3)
    }

    override fun initView() {
        super.initView()
        // With no attached context, the method returns before the layout manager or adapter is
        // set, and the list stays unbound.
        val context = context ?: return
        rcvList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rcvList.adapter = adapter
    }

    override fun onLoadFailed(code: Int) {
        showEmptyView()
    }

    override fun showGravities(entry: ArrayList<GravityBean>) {
        // An empty result shows the empty view rather than an empty list.
        if (entry.size != 0)
            adapter.setList(entry)
        else showEmptyView()
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { adapter, view, position ->
            run {
                val intent = Intent(this.requireContext(), HasSetHistoryActivity::class.java)
                // Every click opens the history screen with the fixed value 3, whichever item or
                // position was clicked.
                intent.putExtra(StringDecoder.decode(""), 3)
                startActivity(intent)
            }
        }
    }

    private fun showEmptyView() {
        val view: View =
            LayoutInflater.from(getContext())
                .inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(view)
    }

    fun withType(type: Int): Item4MineHasSet3DFragment {
        this.type = type
        return this
    }
}

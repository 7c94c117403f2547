/*
 * Shows a three-column grid of avatar items for one category, fetched page by page through
 * HomePresenter into AvatarListAdapter. loadData, which pull-to-refresh also calls, resets page to
 * 1, so fetchData replaces the list; the adapter's load-more callback calls fetchData again to
 * append the next page. While its view exists, the fragment is registered with listener, so
 * display-mode changes reach the adapter. An item click opens a download dialog whose confirmation
 * passes the download back to listener. Page-shown and scroll-idle events are sent to
 * SensorsTracker tagged with the category name.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_avatar_personalized_list.*
import unnamed.AvatarDownloadManager
import unnamed.DisplayModeObserver
import unnamed.SensorsTracker
import unnamed.StringDecoder

class AvatarListFragment : BaseFragment(), DisplayModeObserver {

    /**
     * Must be set before loading, because fetchData returns without a request while it is null.
     */
    var category: CategoryBean? = null

    private val presenter: HomePresenter = HomePresenter()
    private val adapter: AvatarListAdapter = AvatarListAdapter()

    /**
     * Supplied from outside the fragment, and every use is null-safe, so without it there is no
     * registration, no downloads and display mode 0.
     */
    var listener: AvatarDownloadManager? = null

    /**
     * The next page to request: it is reset to 1 by loadData and advances only after a full page
     * arrives.
     */
    private var page = 1
    private var pageSize: Int = 10

    private fun fetchData() {
        category ?: return
        // On failure, refresh and load-more are both stopped and page is left unchanged, so the
        // next load-more asks for the same page again.
        presenter.requestWallPaperPage(page, pageSize, StringDecoder.decode(""), category?.code ?: "", {
            srlAvatar.finishRefresh()
            adapter.loadMoreModule.loadMoreFail()
        }) {list->
            val temp = mutableListOf<AvatarBean>()
            // Only AvatarBean items are kept, so the size check below counts avatars rather than
            // raw results.
            temp.addAll(list.filterIsInstance<AvatarBean>())
            // Page 1 replaces the adapter's data, which clears stale items on refresh, while later
            // pages are appended.
            if (page == 1) {
                srlAvatar.finishRefresh()
                adapter.setList(temp)
            } else {
                adapter.addData(temp)
            }
            // With pageSize 10, 10 avatars mark the load as complete and move page from 1 to 2.
            // Seven avatars end load-more, so no further request is made.
            if (temp.size >= pageSize) {
                adapter.loadMoreModule.loadMoreComplete()
                page += 1
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Tag.log(StringDecoder.decode(""))
        // Registration here is paired with removal in onDestroyView, so display-mode callbacks
        // only arrive while the views exist.
        listener?.addListener(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Tag.log(StringDecoder.decode(""))
        listener?.removeListener(this)
    }

    override fun onDisplayModeChanged(i: Int) {
        adapter.setDisplayMode(i)
    }

    override fun onPageShown() {
        super.onPageShown()
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            category?.name ?: ""
        ))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_avatar_personalized_list
    }

    override fun loadData() {
        super.loadData()
        // Resetting page before fetchData makes refresh and the first load start again from the
        // beginning.
        page = 1
        fetchData()
    }

    override fun initView() {
        super.initView()
        srlAvatar.setRefreshHeader(ClassicsHeader(requireContext()))
        rvAvatar.layoutManager = GridLayoutManager(context, 3)
        rvAvatar.adapter = adapter
        rvAvatar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        category?.name ?: ""
                    ))
                    val layoutManager = rvAvatar.layoutManager as GridLayoutManager
                    val position = layoutManager.itemCount - 1
                    // The last completely visible position equals the last index only when the
                    // grid is scrolled to its end. An extra event is sent only if load-more has
                    // also reached End.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == position) {
                        //滑动到底部且没有更多数据
                        val loadMoreView = adapter.loadMoreModule
                        if (loadMoreView.loadMoreStatus == LoadMoreStatus.End) {
                            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                category?.name ?: "",
                            ))
                        }
                    }
                }
            }
        })
        // Applies the listener's current mode at setup, because changes made before registration
        // would otherwise be missed.
        adapter.setDisplayMode(listener?.getCurrentIndex() ?: 0)
    }

    override fun initListener() {
        super.initListener()
        srlAvatar.setOnRefreshListener {
            loadData()
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? AvatarBean)?.let { bean ->
                val helper = EventHelper()
                helper.bean = bean
                helper.actionType = 14
                helper.beanType = StringDecoder.decode("")
                helper.fromPage = StringDecoder.decode("")
                helper.objectId = category?.name ?: ""
                // The dialog receives the adapter's current display mode, and its confirm callback
                // forwards the same bean and helper to listener.
                AvatarDownloadDialog.show(requireContext(), bean, helper, this@AvatarListFragment.adapter.getDisplayMode()) {
                    listener?.requestDownload(requireActivity(), bean, helper)

                }
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Load-more calls fetchData without resetting page, so it requests whatever page the
            // last full response advanced to.
            fetchData()
        }
    }

}

/*
 * Shows a two-column grid of community videos fetched page by page from VideoCommunityPresenter
 * and reports user actions through SensorsTracker. Pull-to-refresh calls resetAndLoad, which sets
 * page back to 1, and the adapter's load-more calls loadData with the current page. handleList
 * replaces the list on page 1, appends on later pages, and moves page forward only when a full
 * page arrives. Tapping an item opens VideoCommunityDetailAct with the position and a copy of the
 * list. ListDataEventHelper is bound to the adapter and reports items through reportClickEvent.
 * Its sent-id record is cleared on each refresh.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataEventHelper
import kotlinx.android.synthetic.main.activity_video_community_list.*
import unnamed.SensorsTracker
import unnamed.StringUtils2

class VideoCommunityListAct: BaseActivity() {
    var helper = ListDataEventHelper()
    var adapter = VideoCommunityListAdapter()
    /**
     * Holds the next page to request. It is raised only by handleList after a full page and reset
     * to 1 by resetAndLoad.
     */
    var page = 1
    /**
     * Also marks the last page: a result with fewer than 10 items ends load-more.
     */
    var pageSize = 10
    override fun getLayoutId(): Int {
        return R.layout.activity_video_community_list
    }

    /**
     * Sends a tracking event that carries the given video id. It is called from the helper.bind
     * callback with each item's beanId.
     */
    fun reportClickEvent(videoId: String) {
        SensorsTracker.track2(StringUtils2.decode(""), SensorsTracker.buildEvent(
            StringUtils2.decode(""),
            StringUtils2.decode(""),
            StringUtils2.decode(""),
            StringUtils2.decode(""),
            videoId,
        ))
    }

    override fun initData() {
        super.initData()
    }

    override fun onStart() {
        super.onStart()
        SensorsTracker.track2(StringUtils2.decode(""), SensorsTracker.buildEvent(
            StringUtils2.decode(""),
            StringUtils2.decode(""),
            StringUtils2.decode("")
        ))
    }

    override fun initView() {
        super.initView()
        srlVideoCommunity.setRefreshHeader(ClassicsHeader(this))
        rcvList.layoutManager = GridLayoutManager(this, 2)
        rcvList.adapter = adapter
        // The request reuses the current page value, which handleList has already raised after the
        // previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }
    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener {
            SensorsTracker.track2(StringUtils2.decode(""), SensorsTracker.buildEvent(
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                StringUtils2.decode(""),
                StringUtils2.decode("")
            ))
            finish()
        }
        srlVideoCommunity.setOnRefreshListener {
            resetAndLoad()
        }

        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SensorsTracker.track2(StringUtils2.decode(""), SensorsTracker.buildEvent(
                        StringUtils2.decode(""),
                        StringUtils2.decode(""),
                        StringUtils2.decode("")
                    ))
                }
            }
        })
        // Copies the adapter data so the list given to the detail screen is not changed by later
        // setList or addData calls. The event is sent only for a position inside the list, but
        // navigation happens for any position.
        adapter.setOnItemClickListener { adapter, view, position ->
            val listData = ArrayList(this.adapter.data)
            if (position < listData.size) {
                val item = listData[position]
                SensorsTracker.track2(StringUtils2.decode(""), SensorsTracker.buildEvent(
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    item.videoId ?: "",
                ))
            }
            VideoCommunityDetailAct.start(
                this@VideoCommunityListAct,
                VideoCommunityDetailAct.DataBean(position, listData)
            )
        }

        // The helper gets per-position keys from the adapter, which implements BinderFactory, and
        // passes each reported item back here.
        helper.bind(adapter) {
            reportClickEvent(it.beanId)
        }

    }

    override fun loadData() {
        super.loadData()
        // A null result goes to onEmpty, which does nothing. Any non-null list, even an empty one,
        // goes to handleList.
        VideoCommunityPresenter.loadVideoList(page, pageSize) {
            if (it == null) {
                onEmpty()
            } else {
                handleList(it)
            }
        }
    }

    private fun handleList(it: ArrayList<VideoCommunityBean>) {
        // Page 1 means a first load or a refresh, so the list is replaced and visible items are
        // reported after a 100 ms delay posted on the list.
        if (page == 1) {
            srlVideoCommunity?.finishRefresh()
            adapter.setList(it)
            rcvList?.postDelayed({
                helper.reportVisibleItems()
            }, 100L)
        } else {
            adapter.addData(it)
        }
        // With pageSize 10, a 10-item result completes load-more and moves page from 1 to 2. A
        // 7-item result ends load-more and leaves page unchanged.
        if (it.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun onEmpty() {
    }

    private fun resetAndLoad() {
        // Clearing sent ids lets items be reported again. Setting page to 1 makes handleList
        // replace the list instead of appending to it.
        helper.clearSentIds()
        page = 1
        loadData()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, VideoCommunityListAct::class.java)
            )
        }
    }
}

/*
 * Shows a two-column grid of gravity wallpapers, fetched page by page through HomePresenter, which
 * answers with showGravities or onLoadFailed. The page field ties these together. A refresh resets
 * it to 1 and each non-empty response advances it. Its value decides whether a response replaces
 * the list or is appended, and whether a failure shows the no-network view or only stops the
 * load-more footer. Item taps pass a copy of the current list and the tapped position to
 * GravityPreviewActivity, and scroll stops call SensorsTracker.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.fragment_gravity_wallpaper.*
import unnamed.HintLoadMoreView
import unnamed.GravityView
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StringDecoder

class GravityWallpaperFragment : BaseFragment(), GravityView {


    private fun getAdSlotId(): String = StringDecoder.decode("")

    private fun getAdPlacementKey(): String = StringDecoder.decode("")

    override fun getLayoutId(): Int = R.layout.fragment_gravity_wallpaper

    private val adapter = GravityAdapter()

    private var presenter = HomePresenter()

    //当前第几页
    private  var page : Int = 1


   /**
    * Reset only when a first-page response arrives; later pages reuse its state while their items
    * pass through insertAdItems.
    */
   private val listDataHelper = ListDataHelper()

    override fun initView() {
        // Registers this fragment as the presenter's gravity callback before any request is made
        // from the listeners below.
        presenter.assignGravityCallback(this)

        recyclerView4D.layoutManager = GridLayoutManager(context, 2)
        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(
            context?.applicationContext!!,
            getAdSlotId()
        )
        // Load-more fires once scrolling comes within three items of the end of the list.
        adapter.loadMoreModule.preLoadNumber = 3
        //加载更多
        adapter.loadMoreModule.setOnLoadMoreListener {

            // Requests the current page, which showGravities has already advanced past the last
            // page loaded.
            loadData()
        }

        recyclerView4D.adapter = adapter
        //没网络数据刷新
        clNoNetRoot.setOnClickListener {
            // Retries the same page, because a failure never changes page.
            loadData()
        }

    }

    override fun onResume() {
        super.onResume()
        // Rebinds all rows whenever the fragment resumes, for example after returning from the
        // preview screen.
        adapter.notifyDataSetChanged()
    }


    override fun showGravities(list: ArrayList<GravityBean>) {

        hideRefreshing()

        // Page 1 means a first load or a refresh, so the list is replaced rather than appended.
        if (page == 1) {
            listDataHelper.reset()
            //替换数据
            adapter.setList(
                listDataHelper.insertAdItems(list) { mode, type ->
                    listDataHelper.markAdItem(
                        mode,
                        type
                    )
                })
        } else {
            //添加更多数据
            adapter.addData(
                listDataHelper.insertAdItems(list) { mode, type ->
                    listDataHelper.markAdItem(
                        mode,
                        type
                    )
                })
        }

        // For example, a page-1 response of 20 items moves page to 2 for the next request. An
        // empty page-2 response then calls loadMoreEnd and leaves page at 2, so no further
        // load-more is triggered.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Hides the no-network view after any successful response, including an empty one.
        clNoNetRoot.visibility = View.GONE
    }

    override fun loadData() {
        presenter.requestGravityList(page)
    }

    override fun initListener() {

        // Opens the preview at the tapped position with a copy of the adapter list, so later
        // appends do not change what the preview received.
        adapter.setOnItemClickListener({ _, _, position ->
            val itemData = adapter.data
            // A failed lookup or tracking call is printed and ignored, so the preview still opens.
            try{
                val  data: GravityBean = itemData[position]
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), data.id))
            }catch (e: Exception){
                e.printStackTrace()
            }

            var beanList: GravityBeanList =  GravityBeanList()
            beanList.position = position
            beanList.listData = ArrayList(itemData)
            GravityPreviewActivity.start(requireContext(),beanList)
        })

        refresh4D.setRefreshHeader(ClassicsHeader(context))
        refresh4D.setOnRefreshListener {

            // Back to page 1, so the response replaces the list and the ad helper is reset.
            page = 1
            loadData()
        }
    }

    override fun onLoadFailed(code: Int) {
        hideRefreshing()
        // A first-page failure shows the tap-to-retry no-network view. A later-page failure only
        // stops the load-more footer and keeps the items already loaded.
        if (page == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
    }
    private fun hideRefreshing() {
        // Exceptions from finishRefresh are dropped so that the data and failure callbacks still
        // finish their work.
        try {
            refresh4D.finishRefresh()
        } catch (ex: Exception) {
            //ingore
        }
    }

    /**
     * onScrollStateChanged()监听recyclerView 滚动状态
     *  RecyclerView.SCROLL_STATE_DRAGGING：值为1，手指拖动recyclerView滚动
     *  RecyclerView.SCROLL_STATE_IDLE：值为0，recyclerView无任何操作，停止状态
     *  RecyclerView.SCROLL_STATE_SETTLING：值为2，手指之前拖动recyclerview松开后，列表靠惯性滚动
     */
    override fun initRecyclerView() {
        RecyclerHelper.attach(recyclerView4D);

        recyclerView4D.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滑动需要做的操作
                    SensorsTracker.track2(
                        StringDecoder.decode(""), SensorsTracker.buildEvent(
                            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                            StringDecoder.decode(""))
                    )

                    // The cast relies on initView having installed a GridLayoutManager.
                    val grid = recyclerView4D.layoutManager as GridLayoutManager
                    val lastPosition = grid.findLastCompletelyVisibleItemPosition()
                    // True only when the very last item is fully visible and an empty page has
                    // already ended load-more.
                    if (lastPosition == grid.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End){
                        //已经滑动到底部了
                        SensorsTracker.track2(
                            StringDecoder.decode(""), SensorsTracker.buildEvent(
                                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode(""))
                        )
                    }


                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

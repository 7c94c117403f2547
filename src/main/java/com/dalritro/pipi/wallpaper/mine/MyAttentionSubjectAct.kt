/*
 * Shows a paged, pull-to-refresh list of the tag groups returned by WallPaperRequester.
 * Pull-to-refresh resets to the first page through reloadData. The adapter's load-more hook calls
 * loadData with the current page, and both paths end in minePresenter.loadTagGroups. Results come
 * back through the AttentionSubjectView callbacks showTagGroups and onLoadFailed. Those callbacks
 * share the page field with the requests: it names the next page to fetch and moves forward only
 * after a full page arrives.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.HintLoadMoreView
import unnamed.AttentionSubjectView
import unnamed.StringDecoder
import unnamed.WallPaperRequester

/**
 * 我关注的专题
 */
class MyAttentionSubjectAct : BaseActivity() , AttentionSubjectView {

    private val minePresenter by lazy { WallPaperRequester(this) }
    private val hotSubjectAdapter by lazy { HotSubjectAdapter(this) }
    /**
     * Next page to request, starting at 1; showTagGroups advances it and reloadData resets it.
     */
    var page = 1
    /**
     * A reply holding at least this many groups is taken to mean more pages may follow.
     */
    var pageSize = 4


    /**
     * 加载完成
     */
    private fun finishRefreshLayout(){
        findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh()
    }

    /**
     * 重新加载数据
     */
    private fun reloadData(){
        this.page = 1
        loadData()
    }

    override fun initView() {
        super.initView()
        findViewById<SmartRefreshLayout>(R.id.srl).run {
            setRefreshHeader(ClassicsHeader(this@MyAttentionSubjectAct))
        }
        findViewById<RecyclerView>(R.id.rcvList).run {
            layoutManager = LinearLayoutManager(this@MyAttentionSubjectAct, LinearLayoutManager.VERTICAL, false)
            adapter = this@MyAttentionSubjectAct.hotSubjectAdapter
        }
        // Replaces the adapter's default load-more footer with a HintLoadMoreView.
        hotSubjectAdapter.loadMoreModule.loadMoreView = HintLoadMoreView(this, StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.srl).run {
            setOnRefreshListener {
                reloadData()
            }
        }
        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        minePresenter.loadTagGroups(page, pageSize)
    }

    override fun initData() {
        super.initData()
    }

    /**
     * 展示标签组 列表
     * @param data ArrayList<TagGroupBean>?
     */
    override fun showTagGroups(data: ArrayList<TagGroupBean>?) {
        // Each group's inner list gets a WallPaperBean(4) appended before display; groups whose
        // list is null are left unchanged.
        data?.forEach {
            it.list?.add(WallPaperBean(4))
        }
        if (page == 1){
            finishRefreshLayout()
            hotSubjectAdapter.setList(data)
            // The empty view is set only for a non-null, empty first page; a null first page just
            // clears the list.
            if (data != null && data.size == 0){
                val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
                hotSubjectAdapter.setEmptyView(emptyView)
            }
        }else{
            data?.run { hotSubjectAdapter.addData(this) }
        }
        // Example with pageSize 4: four groups mark load-more complete and move page from 1 to 2;
        // three groups end loading and page stays at 1.
        if ((data?.size?:0) >= pageSize){
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        }else{
            hotSubjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onLoadFailed(errorCode: Int) {
        finishRefreshLayout()
        // A failed first page clears the list; a failed later page marks load-more as failed
        // without changing page, so the next load-more asks for the same page again.
        if (page == 1) hotSubjectAdapter.setList(null) else hotSubjectAdapter.loadMoreModule.loadMoreFail()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_attention_subject
    }
}

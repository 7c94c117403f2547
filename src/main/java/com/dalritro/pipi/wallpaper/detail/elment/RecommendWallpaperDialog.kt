/*
 * Shows recommended wallpapers in a two-column grid inside a bottom popup and lets the user add
 * one. onCreate sets up the grid and listeners, then requests the first page. Each parsed response
 * goes to showWallpapers, which advances pageNo so that the adapter's load-more callback asks for
 * the next page. Tapping an item's add button posts a WallpaperListEvent on the default EventBus.
 * It also shows a progress bar that a main-thread handler hides one second later.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.dialog_remommend_wallpaper.view.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AppUserManager
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WallpaperListEvent

class RecommendWallpaperDialog (var mContext: Context) : BaseBottomPopupView(mContext) {

    /**
     * Lazy, single instance shared by the grid, the load-more listener and showWallpapers.
     */
    val adapter by lazy {
        Adapter()
    }

    /**
     * Sent with every request and advanced only after a full page, so a failed or null response
     * leaves it pointing at the same page.
     */
    var pageNo = 1
    /**
     * Also the cut-off for more pages. A reply of exactly 100 items counts as full, so one more
     * request follows, and it may come back empty and end load-more.
     */
    var pageSize = 100

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_remommend_wallpaper
    }

    private fun initRecyclerView() {
        rcvList.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        rcvList.adapter = adapter
    }

    override fun onCreate() {
        super.onCreate()
        // The grid and listeners are set up before the first request so the response has an
        // adapter to fill.
        initRecyclerView()
        bindClickListeners()
        loadWallpapers()
    }

    private fun bindClickListeners() {
        imgClose.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            dismiss()
        }
        // Reuses loadWallpapers unchanged and relies on showWallpapers having already incremented
        // pageNo.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadWallpapers()
        }
    }

    private fun loadWallpapers() {
        ApiCallbacks().postJson(
            JSONObject().put(StringDecoder.decode(""), pageNo).put(StringDecoder.decode(""), pageSize).put(StringDecoder.decode(""), 0),
            StringDecoder.decode(""),
            object : ApiCallbacks.JsonCallback {
                // A null response is skipped, so nothing is shown and load-more stays in its
                // current state.
                override fun onSuccess(response: JSONObject?) {
                    if (response != null) {
                        val list: ArrayList<WallPaperBean> = GsonUtils.fromJson(response.optString(StringDecoder.decode("")), GsonUtils.getListType(WallPaperBean::class.java))
                        showWallpapers(list)
                    }
                }

                // Left empty: no retry, and pageNo is not changed.
                override fun onFailure(response: JSONObject?) {

                }
            }
        )
    }

    // The first page replaces the list (with an empty view if nothing came back); later pages are appended.
    // A page shorter than pageSize ends load-more.
    private fun showWallpapers(list: ArrayList<WallPaperBean>) {
        if (pageNo == 1) {
            adapter.setList(list)
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoder.decode("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }

        // With pageSize 100, a first page of 100 items calls loadMoreComplete and sets pageNo to
        // 2. A second page of 30 is appended and calls loadMoreEnd.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNo++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, not just the first.
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
    }

    class Adapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_recommend_mutil_wallpaper_list), BinderFactory {

        /**
         * Binds one cell; the click listener captures this item, so each tap acts on the bean
         * shown in that cell.
         */
        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            val imgCover = holder.itemView.findViewById<ImageView>(R.id.imgCover)
            ImageLoader.with(context).load(item.reSizeImg).into(imgCover)
            val tvAdd = holder.itemView.findViewById<TextView>(R.id.tvAdd)
            tvAdd.setOnClickListener {
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), item.id.toString()))
                // The tracking call above runs even when checkLimit(1) returns false. In that case
                // the handler stops before the progress bar or event.
                if (!MulticlassWallpaperAct.checkLimit(1)) {
                    return@setOnClickListener
                }
                AppUserManager.showProgressBar(StringDecoder.decode(""))
                EventBus.getDefault().post(WallpaperListEvent(arrayListOf(item)))
                // The progress bar is hidden after a fixed 1000 ms, not when any receiver of the
                // event finishes.
                Handler(Looper.getMainLooper()).postDelayed({
                    ToastUtils.showShort(StringDecoder.decode(""))
                    AppUserManager.hideProgressBar()
                }, 1000)
            }
        }
    }
}

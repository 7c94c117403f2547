/*
 * Shows a bottom popup listing installed apps in a four-column grid, where each app can be ticked.
 * When the popup is created, a progress layer appears and the app list is read on a cached thread.
 * Apps already chosen in TextLockManager are then marked, and back on the main thread the progress
 * layer is hidden and the adapter filled. Selection lives in each AppInfoBean's select flag. Row
 * taps flip it, and confirm collects the flagged beans for listener.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedThread
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import java.util.ArrayList
import unnamed.HintLoadMoreView
import unnamed.StringDecoder

/**
 * 文字锁选择APP弹窗
 *
 * @param mContext 上下文
 * @param pageTag 页面Tag
 * @param listener 选中回调
 */
class TextLockSelectAppDialog(
    var mContext: Context,
    val pageTag: PageTag,
    val listener: (ArrayList<AppInfoBean>) -> Unit
) : BaseBottomPopupView(mContext) {

    /**
     * Holds views found by id for findCachedViewById below.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    inner class SelectAppAdapter :
            BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.dialog_text_lock_select_app_item),
        LoadMoreModule {

        // The checkbox only mirrors item.select, so a toggle must be followed by notifyItemChanged
        // for the row to redraw.
        override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
            holder.itemView.findViewById<ImageView>(R.id.appIconImage)
                .setImageDrawable(item.icon)
            holder.itemView.findViewById<TextView>(R.id.appName).text = item.label
            holder.itemView.findViewById<CheckBox>(R.id.selectedCheckBox).isChecked =
                item.select
        }
    }

    private val adapter = SelectAppAdapter()

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_select_app

    /**
     * The grid and the load-more view are set up before loadAppList, so the list arrives into an
     * adapter that is already attached.
     */
    override fun onCreate() {
        setupRecyclerView()
        setupLoadMore()
        bindListeners()
        loadAppList()
    }

    private fun getNoLoadMoreHint(): String {
        return StringDecoder.decode("")
    }

    private fun setupRecyclerView() {
        findCachedViewById<RecyclerView>(R.id.appListRecyclerView)
            .setLayoutManager(GridLayoutManager(mContext.applicationContext, 4))
        findCachedViewById<RecyclerView>(R.id.appListRecyclerView).setAdapter(adapter)
    }

    private fun setupLoadMore() {
        adapter.loadMoreModule.loadMoreView = HintLoadMoreView(mContext.applicationContext, getNoLoadMoreHint())
        adapter.loadMoreModule.preLoadNumber = 20
    }

    private fun loadAppList() {
        findCachedViewById<ConstraintLayout>(R.id.clProgress).visibility = View.VISIBLE
        // The progress layer stays visible until the callback runs on the main thread.
        loadAppData { appList ->
            findCachedViewById<ConstraintLayout>(R.id.clProgress).visibility = View.GONE
            adapter.setList(appList)
        }
    }

    fun loadAppData(callBack: (List<AppInfoBean>) -> Unit) {
        // Marking happens on the background thread before the hand-off, so the main thread only
        // receives a fully marked list.
        runOnCachedThread {
            val list = ShortcutsManager.getInstalledApps(mContext.applicationContext)
            markSelected(list)
            runOnMainThread {
                callBack(list)
            }
        }
    }

    private fun markSelected(list: List<AppInfoBean>) {
        val selectApp = arrayListOf<String>()
        // For LOCK_SETTING_PARAMETER the stored package names are used directly; otherwise they
        // are taken from getAppList(), and a null list counts as none selected.
        if (PageTag.LOCK_SETTING_PARAMETER == pageTag) {
            selectApp.addAll(TextLockManager.getPackageNames())
        } else {
            TextLockManager.getAppList()?.forEach { app ->
                selectApp.add(app.packageName)
            }
        }
        if (selectApp.size <= 0) {
            return
        }
        // Flags are only ever set to true, never cleared. Each contains() scans selectApp, so 100
        // apps against 3 saved names make up to 300 comparisons.
        list.forEach { item ->
            if (selectApp.contains(item.packageName)) {
                item.select = true
            }
        }
    }

    private fun bindListeners() {
        findCachedViewById<ImageView>(R.id.close)
            .setOnClickListener {
                dismiss()
            }
        findCachedViewById<TextView>(R.id.confirm)
            .setOnClickListener {
                // The result keeps adapter order and may be empty; the listener is still called
                // with an empty list before the popup closes.
                val list = arrayListOf<AppInfoBean>()
                adapter.data.forEach { item ->
                    if (item.select) {
                        list.add(item)
                    }
                }
                listener.invoke(list)
                dismiss()
            }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].select = !adapter.data[position].select
            adapter.notifyItemChanged(position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.findCachedViewById(@IdRes viewId: Int): T {
        // getOrPut calls findViewById when the id is absent or stored as null, then stores and
        // returns that result.
        return viewCache.getOrPut(viewId) {
            findViewById<T>(viewId)
        } as T
    }
}

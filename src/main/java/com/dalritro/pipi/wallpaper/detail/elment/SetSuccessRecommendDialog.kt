/*
 * Bottom sheet shown after a successful set, listing recommendations in server-defined tabs.
 * onCreate asks ThemeRequester for the tabs of the current scene and adds one TabLayout tab per
 * entry. Selecting a tab builds a fresh list adapter and requests that tab's items for the
 * just-set bean. A tapped item dismisses the sheet and goes to the registered callback together
 * with the tab's product type.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.adapter.SetSuccessRecommendListAdapter
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecoder
import unnamed.ThemeRequester

/**
 * 设置成功后的推荐弹窗：按服务端给的分类列出与刚设置的内容相关的推荐，点击交给回调打开
 */
class SetSuccessRecommendDialog(
    private val activity: FragmentActivity,
    private val scene: SetSuccessScene,
    private val bean: BaseBean
) : BaseBottomPopupView(activity) {

    interface SetSuccessRecommendClickCallback {
        fun onRecommendClick(bean: BaseBean, type: String)
    }

    /**
     * Stays null until set; without it, a tapped item only closes the sheet.
     */
    private var clickCallback: SetSuccessRecommendClickCallback? = null
    private val requester = ThemeRequester()
    private var tabs: List<SetSuccessRecommendTabBean> = emptyList()
    private var adapter: SetSuccessRecommendListAdapter? = null

    fun setSetSuccessRecommendClickCallback(callback: SetSuccessRecommendClickCallback) {
        clickCallback = callback
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_set_success_recommend

    /** 当前场景请求推荐时用的类型 */
    private fun sceneType(): String = when (scene) {
        SetSuccessScene.DYNAMIC_WALLPAPER -> StringDecoder.decode("")
        SetSuccessScene.TEXT_LOCK -> StringDecoder.decode("")
        SetSuccessScene.DECORATE_WALLPAPER -> StringDecoder.decode("")
        SetSuccessScene.DESKTOP_THEME -> StringDecoder.decode("")
        else -> ""
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.ivRecommendClose).setOnClickListener { dismiss() }
        val tabLayout = findViewById<TabLayout>(R.id.tabRecommend)
        val list = findViewById<RecyclerView>(R.id.rcvRecommend)
        list.layoutManager = GridLayoutManager(activity, 2)
        // The listener is attached before any tab exists. The first tab added, which TabLayout
        // selects automatically, therefore already loads its list.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // getOrNull guards against a selected position with no matching entry in tabs.
                tabs.getOrNull(tab.position)?.let { showTab(list, it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        requester.requestRecommendTabs(sceneType()) { result ->
            tabs = result ?: emptyList()
            // With no tabs there is nothing to show, so the sheet closes itself.
            if (tabs.isEmpty()) {
                dismiss()
                return@requestRecommendTabs
            }
            for (t in tabs) {
                tabLayout.addTab(tabLayout.newTab().setText(t.title))
            }
        }
    }

    private fun showTab(list: RecyclerView, tab: SetSuccessRecommendTabBean) {
        // A new adapter per selection keeps the items of different tabs from mixing.
        val listAdapter = SetSuccessRecommendListAdapter(tab.product)
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.data[position]
            dismiss()
            clickCallback?.onRecommendClick(item, tab.product)
        }
        adapter = listAdapter
        list.adapter = listAdapter
        requester.postWallpapers(bean.execId, tab.product, sceneType()) { data ->
            if (adapter === listAdapter) {
                listAdapter.setList(data ?: emptyList())
            }
        }
    }
}

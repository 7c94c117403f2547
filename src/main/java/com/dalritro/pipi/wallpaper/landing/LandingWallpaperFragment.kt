/*
 * Shows a strip of category tabs, each backed by a fragment made in createItemFragment. loadData
 * asks HomePresenter for categories, passing 4. The presenter answers through this fragment's
 * CategoryListView callbacks: showCategories hands the list to the base class's setupTabs, and
 * onLoadFailed shows the load error. Each tab gets an inflated custom view showing its category
 * name. The selection callbacks switch that view between a highlighted style and a plain style.
 * findViewById results are cached in viewCache, and the cache is emptied when the view is
 * destroyed.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CategoryListView

class LandingWallpaperFragment : BaseTabFragment(), CategoryListView {

    // 已查找过的控件缓存
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Created lazily with this fragment as its view, so it is only built on the first loadData
     * call.
     */
    private val homePresenter by lazy { HomePresenter(this) }
    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_layout
    }

    override fun createItemFragment(bean: CategoryBean): BaseFragment {
        return LandingItemFragment(bean)
    }

    override fun showCategories(categories: java.util.ArrayList<CategoryBean>) {
        setupTabs(categories)
        // This reads the base class's categories, not the argument. For example, 3 categories hide
        // the more-options icon and 5 keep it.
        if (this.categories.size <= 4) {
            (findViewById(R.id.baseTabMoreOptionsIcon) as ImageView).visibility = View.GONE
        }

    }

    override fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions past the list get no custom view, so the selection callbacks skip them.
        if (position < categories.size) {
            val tabText = categories[position].name
            val tabItemView = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)
            tabItemView?.findViewById<TextView>(R.id.tvTabItem)?.text = tabText
            tabItemView?.tag = position
            // Only the first tab gets the selected look when it is created. Other tabs keep the
            // layout's default style until onTabSelected runs.
            if (position == 0) {
                tabItemView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                tabItemView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }

            tab.customView = tabItemView
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * Undoes the selected style with the light background and black text, so only one tab looks
     * highlighted.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
            tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
    }

    override fun loadData() {
        homePresenter.requestCategories(4)
    }

    override fun onLoadFailed(message: Int) {
        showLoadError()
    }

    // 覆盖BaseFragment方法
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The first lookup of an id searches the view tree and stores the result. Later lookups return
     * the stored view. It returns null when there is no view yet or the id is not found, and
     * nothing is cached in that case.
     */
    override fun findViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * The cache is cleared after the view is destroyed, so a recreated view is looked up fresh
     * instead of returning views from the old hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

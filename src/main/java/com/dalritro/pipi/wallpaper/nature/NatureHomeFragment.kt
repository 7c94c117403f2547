/*
 * Shows wallpaper categories as tabs above a ViewPager2 that holds one NatureHomeItemFragment per
 * category. setupContent creates the presenter and the adapter. initView binds the adapter to the
 * pager and builds a TabLayoutMediator. loadData asks the presenter for categories, and
 * showCategories rebuilds the page list, reattaches the mediator and jumps to the default tab. The
 * adapter must exist before initView, and the mediator must exist before showCategories. A tab
 * listener switches each tab's selection marker.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import unnamed.CategoryListView

/**
 * 类描述：首页Tab样式的分类Fragment
 */
class NatureHomeFragment : BaseFragment(), CategoryListView {
    /**
     * A value of 1 picks the static title image; any other value picks the dynamic one. It is also
     * sent to the presenter and to every item fragment.
     */
    var wallpaperType = 0
    lateinit var adapter: ViewPagerFragmentAdapter
    lateinit var presenter: HomePresenter
    lateinit var mediator: TabLayoutMediator
    /**
     * Written by the tab listener with the position of the most recently selected tab.
     */
    var selectedPosition = 0
    /**
     * The same list is passed to the adapter in setupContent and again after each rebuild.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Holds the latest categories, which configureTab reads to label the tabs.
     */
    private val categories: ArrayList<CategoryBean> = ArrayList()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setupContent() {
        super.setupContent()
        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    /**
     * Returns this so the type can be chained right after construction, before the fragment loads
     * data.
     */
    fun withWallpaperType(wallpaperType: Int): NatureHomeFragment {
        this.wallpaperType = wallpaperType
        return this
    }

    override fun loadData() {
        super.loadData()
        // The presenter was built with this fragment as its CategoryListView.
        presenter.requestCategories(wallpaperType)
    }

    /**
     * 显示获取到的分类
     */
    override fun showCategories(categories: ArrayList<CategoryBean>) {
        // 获取默认选中 Tab
        var defaultSelected = 0
        // The first category with defaultShow set wins, for example flags [false, true, true] give
        // 1. If none is set, tab 0 is used.
        for (i in categories.indices) {
            if (categories[i].defaultShow) {
                defaultSelected = i
                break
            }
        }
        // These must be filled before mediator.attach, since attach calls configureTab for every
        // position.
        this.categories.clear()
        this.categories.addAll(categories)
        // Detaching drops the old tabs so they are not built against a list that is being changed.
        mediator.detach()
        fragments.clear()
        for (i in categories.indices) {
            fragments.add(
                NatureHomeItemFragment()
                    .withCategory(categories[i])
                    .withDataSource(wallpaperType)
            )
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
        // Posting lets the pager process the adapter change before it jumps, without animation, to
        // the default page.
        view?.findViewById<ViewPager2>(R.id.vpHome)?.post {
            setInitialPage(defaultSelected)
        }
    }

    override fun onLoadFailed(state: Int) {
    }

    /**
     * 绑定事件监听器
     */
    override fun initListener() {
        super.initListener()
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view from configureTab are ignored.
                val customView = tab.customView ?: return
                setTabSelected(tab, true)
                selectedPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView ?: return
                setTabSelected(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }

    override fun initView() {
        super.initView()
        val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        tvTitle.setBackgroundResource(
            if (wallpaperType == 1) (R.mipmap.nature_title_static_wallpaper) else (R.mipmap.nature_title_dynamic_wallpaper)
        )

        requireView().findViewById<ViewPager2>(R.id.vpHome).setAdapter(adapter)
        // Keeps two pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setOffscreenPageLimit(2)
        // Created here but only attached in showCategories, once categories exist.
        mediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab, position -> configureTab(tab, position) }
    }

    private fun setInitialPage(position: Int) {
        view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(position, false)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions past the category list, or a fragment with no context, get no custom view.
        if (position >= categories.size) return
        if (context == null) return

        val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_homt_tab_item_nature, null)
        tabView.findViewById<TextView>(R.id.tvTab).text = categories[position].name

        tabView.tag = position
        tab.customView = tabView
        // Only tab 0 starts marked. The listener moves the marker when another tab is selected.
        setTabSelected(tab, position == 0)
    }

    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        // GONE also removes the marker from the layout.
        customView.findViewById<View>(R.id.vSelected).visibility = if (selected) (View.VISIBLE) else (View.GONE)
    }

    private val isDynamicType: Boolean
        get() = wallpaperType == 0
}

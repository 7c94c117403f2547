/*
 * Shows one category-tabbed wallpaper page. The presenter fetches categories for pageType, and
 * showCategories builds one WallpaperListFragment per category in a ViewPager2, then links that
 * pager to a MinAbleTabLayout through a TabLayoutMediator. Taps on tabs and picks from the
 * category pop-up both go through tab selection, which updates selectedCategory, tabPosition and
 * the tab styling, then refreshes the current child page. onCreate must create the presenter and
 * adapter before initView and initData use these lateinit fields. View lookups go through a per-id
 * cache that is emptied in onDestroyView.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.os.Bundle

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.OnSelectListener
import unnamed.CategoryListView
import unnamed.MessageEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 首页 Fragment
 */
class HomeFragment : BaseFragment(),CategoryListView {

    /**
     * Holds the list last passed to showCategories. Tab positions and tab tags index into it,
     * which is why callbacks check them against its size.
     */
    private val categories = ArrayList<CategoryBean>()
    /**
     * Passed to the adapter in onCreate and again in showCategories, before notifyDataSetChanged
     * makes the new pages visible.
     */
    private val fragments = mutableListOf<Fragment>()

    lateinit var presenter: HomePresenter

    /**
     * Only the values 0 and 1 get their own branches in onPageShown and onLoadFailed. The value is
     * also passed to the presenter and to each child page.
     */
    var pageType = 0

    // 缓存选中的 Tab 位置
    var tabPosition: Int = 0

    /**
     * Stays null until categories arrive. When it is null, tracking gets an empty name.
     */
    var selectedCategory: CategoryBean? = null
    /**
     * Unregisters here to balance the EventBus registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this);

        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_home

    lateinit var adapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    /**
     * Tracks only when MainFragment's selected tab equals this pageType (0 with 0, or 1 with 1),
     * so a hidden instance reports nothing. onTabSelected also calls this after it updates
     * selectedCategory.
     */
    override fun onPageShown() {
        super.onPageShown()

        val tabState = MainFragment.Companion
        if (tabState.getSelectedTab() == 0 && pageType == 0) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    selectedCategory?.name ?: "",
                    StringDecoder.decode("")
                )
            )
        } else if (tabState.getSelectedTab() == 1 && pageType == 1) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    selectedCategory?.name ?: "",
                    StringDecoder.decode("")
                )
            )
        }

    }

    /**
     * Returns this so it can be chained at construction. It must be called before initData, which
     * sends pageType to the presenter.
     */
    fun withPageType(isXianshiMode: Int): HomeFragment {
        this.pageType = isXianshiMode
        return this
    }

    override fun initData() {
        super.initData()
        // The presenter answers through the CategoryListView callbacks below: showCategories on
        // success, onLoadFailed on failure.
        presenter.requestCategories( pageType)
    }

    override fun initView() {
        super.initView()
        (findViewById(R.id.vpHome) as ViewPager2).adapter = adapter
        (findViewById(R.id.vpHome) as ViewPager2).offscreenPageLimit = 2
        // Built here, but it is not attached until showCategories has added the pages. The tag set
        // to position is read back in onTabSelected. Tab 0 is inflated already in the selected
        // style.
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tbHome) as MinAbleTabLayout, findViewById(R.id.vpHome) as ViewPager2) { tab, position ->
            if (position >= categories.size || context == null) return@TabLayoutMediator
            val categoryName = categories[position].name
            tab.customView = LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)?.apply{
                findViewById<TextView?>(R.id.tvTabItem)?.text = categoryName
                tag = position
                if (position == 0) {
                    findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        setTabListeners()

        (findViewById(R.id.imgHomeMore) as ImageView).setOnClickListener { v ->
            showCategoryPop(v)
        }
    }

    /**
     * Tracks the tap, then opens the pop-up at tabPosition so it marks the tab that is currently
     * shown.
     */
    private fun showCategoryPop(v: View?) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),

                StringDecoder.decode(if (isTypeDefault()) "" else "")

            )
        )
        val categoryPopLayout = findViewById(R.id.categoryPopLayout) as CategoryPopLayout

        // 显示 categoryPopLayout
        categoryPopLayout.setPositionAndRefresh(tabPosition).visibility = View.VISIBLE
    }

    private fun isTypeDefault(): Boolean {
        return pageType == 0
    }


    /**
     * A pick in the pop-up only selects the matching tab, so all category changes share the
     * onTabSelected path.
     */
    private fun setTabListeners() {
        val myCategoryPopLayout = findViewById(R.id.categoryPopLayout) as CategoryPopLayout?
        myCategoryPopLayout?.setSelectListener(object : OnSelectListener {
            override fun onSelect(position: Int) {
                (findViewById(R.id.tbHome) as MinAbleTabLayout).selectTab((findViewById(R.id.tbHome) as MinAbleTabLayout).getTabAt(position))
            }
        })

        (findViewById(R.id.tbHome) as MinAbleTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                if(tab.customView == null) return

                try {
                    // If the tag is not an Int, the exception is swallowed and selectedCategory
                    // keeps its old value.
                    val categoryPosition = tab.customView?.tag as Int
                    selectedCategory = if (categoryPosition < categories.size) categories[categoryPosition] else null
                } catch (e:Exception){
                }

                // Runs after selectedCategory is updated, so the tracked event carries the new
                // category name.
                this@HomeFragment.onPageShown()

                tab.customView?.let { customView ->
                    customView.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }

                // Saved for showCategoryPop. onRefreshUi then refreshes the child at the selected
                // tab position.
                tabPosition = tab.position
                onRefreshUi()


            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                if(tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    customView.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            }
        })

        // 点击重试
        (findViewById(R.id.clNoNetRoot) as ConstraintLayout).setOnClickListener {
            // Retry sends the category request again with the current pageType.
            initData()
        }
    }

    /**
     * Maps view ids to views of the current hierarchy. It is emptied when that hierarchy is
     * destroyed, so stale views are never returned.
     */
    private val viewCache: MutableMap<Int, View>  = mutableMapOf<Int,View>()
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }


    /**
     * Only non-null results are cached. A miss made while getView() is null is therefore looked up
     * again on the next call, not stored as null.
     */
    override fun findViewById(i: Int): View? {
        val viewCache = viewCache
        var viewById = viewCache[i]
        if (viewById == null) {
            viewById = getView()?.findViewById<View>(i)
            if (viewById != null) {
                viewCache[i] = viewById
            } else {
                viewById = null
            }
        }
        return viewById
    }
    override fun clearViewCache() {
        val viewCache = this.viewCache
        viewCache.clear()
    }

    /**
     * Passes the refresh on to the child page at the selected tab, if there is one.
     */
    override fun onRefreshUi() {
        super.onRefreshUi()
        getCurrentFragment()?.onRefreshUi()
    }
    /**
     * Ignores its pageType argument and uses the field to pick the tracking value. It then shows
     * the retry area.
     */
    override fun onLoadFailed(pageType: Int) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                when (this.pageType) {
                    0 -> StringDecoder.decode("")
                    1 -> StringDecoder.decode("")
                    else -> ""
                }
            )
        )
        (findViewById(R.id.clNoNetRoot) as ConstraintLayout?)?.visibility = View.VISIBLE
    }
    /**
     * Picks the first category marked defaultShow. For example, with [A, B, C] where only B is
     * flagged, categoryFlag is 1. If none is flagged, it stays 0.
     */
    override fun showCategories(categories: ArrayList<CategoryBean>) {
        (findViewById(R.id.clNoNetRoot) as ConstraintLayout?)?.visibility = View.GONE
        var categoryFlag = 0
        for (index in categories.indices) {
            if(categories[index].defaultShow){
                categoryFlag = index
                break
            }
        }
        // Copies the list, because the tab callbacks read this.categories and not the argument.
        this.categories.clear()
        this.categories.addAll(categories)
        if (categories.isNotEmpty()) {
            selectedCategory = categories?.get(0)
        }
        (findViewById(R.id.categoryPopLayout) as CategoryPopLayout?)?.setTabs(categories)

        // 显示 ViewPager 中的内容
        categories.forEachIndexed { _, bean ->
            fragments.add(WallpaperListFragment().setCategoryFilter(bean).withTabMode(pageType))
        }

        adapter.setFragments(fragments).notifyDataSetChanged()

        // Attached only after the pages exist, so the mediator creates one tab per page.
        tabLayoutMediator.attach()

        (findViewById(R.id.vpHome) as ViewGroup?)?.post{
            //flush完成之后，滚动到默认分类
            (findViewById(R.id.vpHome) as ViewPager2?)?.setCurrentItem(categoryFlag, false)
        }
    }


    //跳转到指定名称的分类
    fun selectDefaultCategory() {
        // Jumps to the first category whose name matches the decoded name. If none matches, the
        // page stays where it is.
        categories.forEachIndexed { index, it ->
            if (StringDecoder.decode("") == it.name) {
                (findViewById(R.id.vpHome) as ViewPager2?)?.setCurrentItem(index, false)
                return
            }
        }
    }

    /**
     * Uses the tab layout's selected position. It returns null when that position is beyond
     * fragments, when the page is not a BaseFragment, or when anything throws, for example a -1
     * position when no tab is selected.
     */
    private fun getCurrentFragment(): BaseFragment? {
        try{
            val currentItem = (findViewById(R.id.tbHome) as MinAbleTabLayout).selectedTabPosition
            if (currentItem >= fragments.size) {
                return null
            }
            return fragments[currentItem] as? BaseFragment
        }catch (e:Exception){
            return null
        }

    }

}

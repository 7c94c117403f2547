/*
 * Shows a tabbed pager with one MagicItemFragment page per category fetched by HomePresenter, and
 * tab views whose colors change when they are selected. The presenter is made in initData and
 * asked for categories in loadData, and its answer comes back through showCategories or
 * onLoadFailed. initData must run before setupViewPager, which needs the adapter, and the mediator
 * built in setupViewPager must exist before showCategories detaches and reattaches it. Views are
 * found through an id-keyed cache that is emptied in onDestroyView, and the EventBus registration
 * made in initData is undone in onDestroy.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.LayoutInflater
import android.view.View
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

import unnamed.MessageEvent
import unnamed.CategoryListView

/**
 * Magic模块 Fragment，按分类分发标签条目
 */
class MagicFragment : BaseFragment(), CategoryListView {

    /**
     * Copy of the latest category list; the tab callback reads titles from it by position.
     */
    private var categories = ArrayList<CategoryBean>()
    /**
     * The same list object is handed to the adapter in initData and again in showCategories.
     */
    private var fragments: MutableList<Fragment> = ArrayList()
    lateinit var adapter: ViewPagerFragmentAdapter
    lateinit var mediator: TabLayoutMediator
    lateinit var presenter: HomePresenter
    // 缓存已选中的tab位置
    var selectedTabPosition = 0

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    public override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        presenter = HomePresenter(this)
        adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    public override fun loadData() {
        super.loadData()
        // The result arrives asynchronously through the CategoryListView callbacks on this
        // fragment.
        presenter.requestCategories(3)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        (findViewById(R.id.vpHome) as ViewPager2).adapter = adapter
        (findViewById(R.id.vpHome) as ViewPager2).offscreenPageLimit = 2
        // The lambda runs once per page each time the mediator attaches. A position beyond
        // categories, or a fragment with no context, leaves that tab without a custom view, which
        // is why the selection listeners check for null.
        mediator = TabLayoutMediator(
            findViewById(R.id.magicTbHome) as MinAbleTabLayout, findViewById(R.id.vpHome) as ViewPager2
        ) { tab, position ->
            if (position < categories.size && context != null) {
                val title = categories[position].name
                var inflater = LayoutInflater.from(context)
                val customView: View? = inflater.inflate(R.layout.layout_new_homt_tab_item, null)
                if (customView != null) {
                    customView.findViewById<TextView?>(R.id.tvTabItem)?.setText(title)
                    // The tag stores the page index on the custom view.
                    customView.tag = position
                    // 默认选中第一个
                    if (position == 0) {
                        customView.findViewById<TextView?>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        customView.findViewById<TextView?>(R.id.tvTabItem)
                            ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    }
                }
                tab.setCustomView(customView)
            }
        }
    }

    /**
     * The error code is ignored; a click on this layout retries through loadData.
     */
    override fun onLoadFailed(error: Int) {
        (findViewById(R.id.clNoNetRoot) as ConstraintLayout?)?.visibility = View.VISIBLE
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        // 仅一个分类的时候隐藏导航
        if (categories.size == 1) {
            (findViewById(R.id.magicTbHome) as MinAbleTabLayout).visibility = View.GONE
        }

        // 默认选中的index
        var selectedIndex = 0
        for (index in categories.indices) {
            if (categories[index].defaultShow) {
                selectedIndex = index
                break
            }
        }

        (findViewById(R.id.clNoNetRoot) as ConstraintLayout?)?.visibility = View.GONE
        this.categories.clear()
        this.categories.addAll(categories)
        (findViewById(R.id.categoryPopLayout) as CategoryPopLayout?)?.setTabs(categories)
        // Detaching first means the reattach below rebuilds every tab from the new categories and
        // pages.
        mediator.detach()

        for (i in categories.indices) {
            val category = categories[i]
            fragments.add(MagicItemFragment(category))
        }
        adapter.setFragments(fragments).notifyDataSetChanged()

        mediator.attach()
        // 选中默认显示的tab
        (findViewById(R.id.vpHome) as ViewPager2?)?.post {
            selectInitialPage(selectedIndex)
        }
    }

    /**
     * 不带动画地切换到指定的tab页
     */
    private fun selectInitialPage(position: Int) {
        val viewPager = findViewById(R.id.vpHome) as ViewPager2?
        viewPager?.setCurrentItem(position, false)
    }

    override fun initListener() {
        super.initListener()
        (findViewById(R.id.magicTbHome) as MinAbleTabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // tab没有customView时，调用customView.findViewById会产生空指针
                if (tab.getCustomView() == null) return
                tab.getCustomView()?.findViewById<TextView?>(R.id.tvTabItem)
                    ?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                tab.getCustomView()?.findViewById<TextView?>(R.id.tvTabItem)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                selectedTabPosition = tab.position // 记录选中下标
            }

            // Sets the tab back to the gray background with black text.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // tab没有customView时，调用customView.findViewById会产生空指针
                if (tab.getCustomView() == null) return
                tab.getCustomView()?.findViewById<TextView?>(R.id.tvTabItem)
                    ?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                tab.getCustomView()?.findViewById<TextView?>(R.id.tvTabItem)
                    ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        (findViewById(R.id.clNoNetRoot) as ConstraintLayout).setOnClickListener {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }

    /**
     * Keyed by view id. Only found views are stored, so a failed lookup is tried again on the next
     * call.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Searches the fragment's view only on a cache miss. It returns null before the view exists or
     * after it is destroyed. Clearing the cache in onDestroyView keeps views from an old layout
     * from being returned.
     */
    override fun findViewById(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached
    }
}

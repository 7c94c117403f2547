/*
 * Hosts three pages in a ViewPager2: HasSetWallpaperFragment with list type 0, the same fragment
 * with list type 1, and HasSetGravityWallpaperFragment. TabLayoutMediator ties the pages to a
 * MinAbleTabLayout with inflated custom tab views. initData reads the starting tab from the
 * intent, initView builds pages and tabs and then posts a jump to that tab, and initListener
 * recolours tabs as the selection changes. Getters and setters expose the pager adapter, the
 * starting tab and the titles.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.StringUtils2

/**
 * 已设置的壁纸
 */
class HasSetHistoryActivity : BaseActivity() {


    /**
     * Titles by tab position; the mediator builds a custom view only for positions below this
     * list's size.
     */
    private var tabTitles = listOf(StringUtils2.decode(""), StringUtils2.decode(""), StringUtils2.decode(""))
    private val fragments = ArrayList<Fragment>()

    private var pagerAdapter: ViewPagerFragmentAdapter? = null

    /**
     * Starting tab, 0 unless the intent extra read in initData says otherwise.
     */
    private var initialTab = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_has_set_history
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = StringUtils2.decode("")
        fragments.add(HasSetWallpaperFragment().withListType(0))
        fragments.add(HasSetWallpaperFragment().withListType(1))
        fragments.add(HasSetGravityWallpaperFragment())
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        findViewById<ViewPager2>(R.id.vpHasSet).adapter = pagerAdapter
        // A limit of 3 keeps all three pages alive while the user switches tabs.
        findViewById<ViewPager2>(R.id.vpHasSet).setOffscreenPageLimit(3)
        val activity = this
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tbHasSet),
            findViewById<ViewPager2>(R.id.vpHasSet)
        ) { tab, position ->
            if (position < activity.tabTitles.size) {
                // Each tab view stores its position as its tag.
                val tabView = LayoutInflater.from(activity).inflate(R.layout.tab_has_set, null)
                tabView.findViewById<TextView>(R.id.tvTabItem).text = activity.tabTitles[position]
                tabView.tag = position
                // Only position 0 gets the selected colour and visible underline when the tabs are
                // built; the others keep the layout's defaults until the selection listener
                // restyles them.
                if (position == 0) {
                    tabView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        Color.parseColor(StringUtils2.decode(""))
                    )
                    tabView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
                tab.customView = tabView
            }
        }.attach()

        // Posting defers the jump until after the current initialisation work; false switches
        // without a scroll animation.
        findViewById<ViewPager2>(R.id.vpHasSet).post {
            findViewById<ViewPager2>(R.id.vpHasSet).setCurrentItem(
                activity.initialTab,
                false
            )
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<MinAbleTabLayout>(R.id.tbHasSet).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs built without a custom view, at positions beyond the titles, are left
                // alone.
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(
                        Color.parseColor(StringUtils2.decode(""))
                    )
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                    ?.setTextColor(
                        Color.parseColor(StringUtils2.decode(""))
                    )
                // The underline is removed entirely so that it shows only under the selected tab.
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun loadData() {
        super.loadData()
    }

    override fun initData() {
        super.initData()
        // Falls back to tab 0 when the extra is absent.
        initialTab = intent.getIntExtra(StringUtils2.decode(""), 0)
    }

    fun setPagerAdapter(pagerAdapter: ViewPagerFragmentAdapter?) {
        this.pagerAdapter = pagerAdapter
    }

    fun getPagerAdapter(): ViewPagerFragmentAdapter? {
        return pagerAdapter
    }

    /**
     * This takes effect only if called before the posted jump in initView runs; after that the
     * visible tab does not change.
     */
    fun setInitialTab(initialTab: Int) {
        this.initialTab = initialTab
    }

    fun getInitialTab(): Int {
        return initialTab
    }

    fun setTabTitles(tabTitles: List<String>) {
        this.tabTitles = tabTitles
    }

    fun getTabTitles(): List<String> {
        return tabTitles
    }
}

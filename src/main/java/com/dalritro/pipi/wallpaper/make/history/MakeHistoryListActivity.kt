/*
 * Hosts the video, picture and landing history pages in a ViewPager2 linked to a TabLayout, where
 * each tab is a custom view holding a title and a selection marker. initFragments must create
 * pagerAdapter before setupViewPager reads it, or the lateinit property throws. The mediator
 * builds each tab through configureTab. The tab listener then toggles the marker and text color as
 * the selection moves.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.StringDecoder

/**
 * @desc 壁纸列表
 **/
class MakeHistoryListActivity : BaseActivity() {

    /**
     * The order of this list sets the page order and must match tabTitles.
     */
    private val fragments = mutableListOf<Fragment>()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator

    override fun getLayoutId(): Int =
        R.layout.activity_wall_paper_list_mine

    override fun setupViewPager() {
        super.setupViewPager()
        findViewById<ViewPager2>(R.id.vpMine).adapter = pagerAdapter
        // With three pages and a limit of 2, every page is within reach of any other, so all three
        // fragments stay alive once created.
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2
        //　vp2与tab绑定
        tabMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbMine), findViewById<ViewPager2>(R.id.vpMine)
        ) { tab, position ->
            configureTab(tab, position)
        }

        // TabLayoutMediator.attach requires the pager to have an adapter already. It creates one
        // tab per page and calls configureTab for each.
        tabMediator.attach()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view are left unstyled.
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvSelectView)?.visibility = View.VISIBLE
                    val newPickColor = Color.parseColor(StringDecoder.decode(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(newPickColor)
                }

                // Reverses onTabSelected by hiding the marker (keeping its space) and switching
                // the title to the unselected color.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) return
                    tab.customView?.findViewById<TextView>(R.id.tvSelectView)?.visibility = View.INVISIBLE
                    val newPickColor = Color.parseColor(StringDecoder.decode(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(newPickColor)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
        )
    }

    override fun initFragments() {
        super.initFragments()
        fragments.add(MakeHistoryVideoFragment())
        fragments.add(MakeHistoryPictureFragment())
        fragments.add(MakeHistoryLandingFragment())
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    /**
     * Indexed by tab position, so adding a fourth fragment without a fourth title throws an
     * ArrayIndexOutOfBoundsException in configureTab.
     */
    private val tabTitles = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        //  自定义tab
        val tabItem = LayoutInflater.from(this)
            .inflate(R.layout.layout_mine_tab_item, null)
        tabItem.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
        tabItem.tag = position
        // Only the first tab is given the selected style when it is built, which matches the
        // pager's starting page.
        if (position == 0) {
            tabItem.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            val newPickColor = Color.parseColor(StringDecoder.decode(""))
            tabItem.findViewById<TextView>(R.id.tvTabItem).setTextColor(newPickColor)
        }
        //TabLayout设置显示自定义View
        tab.customView = tabItem
    }

}

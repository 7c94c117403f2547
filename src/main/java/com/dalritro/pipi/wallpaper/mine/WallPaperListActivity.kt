/*
 * Shows a two-page list screen: one page per source type, both sharing the list type passed in the
 * intent, under a header title and custom-styled tabs. initData reads the intent and builds the
 * fragments and adapter. initView then uses that adapter and the stored type, so initData must run
 * first, or reading the lateinit pagerAdapter throws. A tab-selection listener keeps each tab's
 * indicator, colour and weight in step with the current page.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.activity_wall_paper_list_mine.*
import kotlinx.android.synthetic.main.layout_mine_tab_item.view.*

import unnamed.StringDecoder

class WallPaperListActivity : BaseActivity() {
    lateinit var tabLayoutMediator: TabLayoutMediator
    var mineTitle: String = ""
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Tab labels indexed by page position in the mediator callback, so there must be one entry per
     * fragment.
     */
    private val tabTitles = arrayOf(StringDecoder.decode(""), StringDecoder.decode(""))
    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

    // Maps the list type passed in the intent to the page title
    private fun getTitleText(type: String): String {
        // Any type not matched by the listed branches falls through to the else title.
        return when (type) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    override fun initView() {
        super.initView()
        tvTitle.text = getTitleText(mineTitle)
        vpMine.adapter = pagerAdapter
        // A limit of 2 covers every page here, so neither fragment is dropped when the user swipes
        // between them.
        vpMine.offscreenPageLimit = 2
        // The mediator calls this block once per tab when attach runs, passing the page index i
        // that matches tabTitles and fragments.
        tabLayoutMediator = TabLayoutMediator(tbMine, vpMine) { tab: TabLayout.Tab, i ->
            // 设置标签栏的文字
            val inflate = LayoutInflater.from(this)
                .inflate(R.layout.layout_mine_tab_item, null)
            val tabTitle = tabTitles[i]
            inflate.tvTabItem.text = tabTitle
            inflate.tag = (i)
            // Page 0 starts selected, so its tab is built in the selected style, because the
            // listener only reacts to later selection changes.
            if (i == 0) {
                inflate.tvSelectView.visibility = View.VISIBLE
                val selectColor = Color.parseColor(StringDecoder.decode(""))
                inflate.tvTabItem.setTextColor(selectColor)
                inflate.tvTabItem?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val unSelectColor = Color.parseColor(StringDecoder.decode(""))
                inflate.tvTabItem.setTextColor(unSelectColor)
            }
            tab.customView = inflate
        }
        tabLayoutMediator.attach()
    }

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener {
            onBackPressed()
        }
        tbMine.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are left unchanged.
                val customView = tab.customView ?: return
                customView.tvSelectView.visibility = View.VISIBLE
                val selectColor = Color.parseColor(StringDecoder.decode(""))
                tab.customView?.tvTabItem?.setTextColor(selectColor)
                tab.customView?.tvTabItem?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView ?: return
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does
                // not shift when the selection moves.
                customView.tvSelectView.visibility = View.INVISIBLE
                val selectColor = Color.parseColor(StringDecoder.decode(""))
                tab.customView?.tvTabItem?.setTextColor(selectColor)
                tab.customView?.tvTabItem?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string instead of null, so mineTitle is never null.
        mineTitle = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // Both pages share the same keyword and differ only in source type; adding 0 then 1 fixes
        // their positions to match the tab titles.
        fragments.add(WallpaperList4MineFragment().withKeyword(mineTitle).withSourceType(0))
        fragments.add(WallpaperList4MineFragment().withKeyword(mineTitle).withSourceType(1))
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }
}

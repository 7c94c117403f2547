/*
 * Builds a two-page picker of theme backgrounds inside rootView, with both pages being
 * ThemeBgItemFragment instances for the same themeBean, one with page type 0 and one with type 1.
 * The pages sit in a ViewPager2 that TabLayoutMediator links to the tab layout, and each tab gets
 * a custom view whose background and text colour the tab listener swaps as the selection moves. A
 * pick on either page clears the other page's selection and is then handed to the caller's
 * callback. Setup is started by execute() in the init block.
 */
package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeBgItemFragment
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean
import unnamed.BaseTabPagerView
import unnamed.StringDecoder
import unnamed.ValueCallback

class ThemeBgView(var activity: AppCompatActivity, var rootView: View, var themeBean: ThemeBean, var callback: ValueCallback<ThemeWallpaperBean>) : BaseTabPagerView() {

    var pagerAdapter = ViewPagerFragmentAdapter(activity)
    /**
     * Each fragment is created once by its create method and is read by the other page's callback
     * so that callback can clear its selection.
     */
    var firstFragment: ThemeBgItemFragment? = null
    var secondFragment: ThemeBgItemFragment? = null

    /**
     * Tag文本
     */
    var tabTitles: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

    private val fragments by lazy {
        ArrayList<Fragment>()
    }

    /**
     * Runs after the property initializers above, so pagerAdapter, tabTitles and the lazy list
     * exist before the base class's execute() starts.
     */
    init {
        execute()
    }

    private fun createFirstFragment(): Fragment {
        if (firstFragment == null) {
            firstFragment = ThemeBgItemFragment().apply {
                applyPageType(0)
                applyThemeBean(themeBean)
                applySelectCallback(object : ValueCallback<ThemeWallpaperBean> {
                    // The other page is told to clearSelected before the bean goes to callback; if
                    // secondFragment has not been created yet, nothing is cleared.
                    override fun call(data: ThemeWallpaperBean) {
                        // 如果有则反选非自己的数据
                        secondFragment?.clearSelected()
                        callback.call(data)
                    }
                })
            }
        }
        // Non-null because the branch above assigns it when absent, so repeated calls return the
        // same instance.
        return firstFragment!!
    }

    private fun createSecondFragment(): Fragment {
        if (secondFragment == null) {
            secondFragment = ThemeBgItemFragment().apply {
                applyPageType(1)
                applyThemeBean(themeBean)
                applySelectCallback(object : ValueCallback<ThemeWallpaperBean> {
                    override fun call(data: ThemeWallpaperBean) {
                        // Mirrors the first page by clearing the type-0 page and then forwarding.
                        firstFragment?.clearSelected()
                        callback.call(data)
                    }
                })

            }
        }
        return secondFragment!!
    }

    override fun initTabListener() {
        rootView.findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs past the end of tabTitles have no custom view, so they are left unstyled.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_201d16_c12)
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_transparent)
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    private fun bindTabLegal(v: ThemeBgView, tab: TabLayout.Tab, position: Int) {
        // With two titles and two fragments, both tabs receive a custom view.
        if (position >= v.tabTitles.size) {
            return
        }
        val view = LayoutInflater.from(v.activity).inflate(R.layout.tab_theme_bg, null)
        view.findViewById<TextView>(R.id.tvTabItem).text = v.tabTitles[position]
        view.tag = position
        // Tab 0 gets the same background and colour calls as onTabSelected uses, so the first tab
        // looks selected from the start without a selection event.
        if (position == 0) {
            view.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_201d16_c12)
            view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
        }
        tab.customView = view
    }

    override fun initFragments() {
        // This order fixes position 0 as the type-0 page and position 1 as the type-1 page,
        // matching the tabTitles indices.
        fragments.add(createFirstFragment())
        fragments.add(createSecondFragment())
        pagerAdapter.setFragments(fragments)
    }

    override fun bindViewPager() {
        rootView.findViewById<ViewPager2>(R.id.viewPager).adapter = pagerAdapter
        // With swiping off, pages change only through tab selection, which TabLayoutMediator
        // passes to the pager.
        rootView.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        TabLayoutMediator(
            rootView.findViewById<MinAbleTabLayout>(R.id.tabLayout),
            rootView.findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            bindTabLegal(this,tab,position)
        }.attach()
    }

    override fun onRelease() { }

}

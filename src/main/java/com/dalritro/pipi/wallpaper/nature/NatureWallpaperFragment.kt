/*
 * Hosts a two-page ViewPager2 of NatureHomeFragment instances, one for wallpaper type 0 and one
 * for type 1, with the pages switched through a TabLayout. TabLayoutMediator builds a custom tab
 * view for each page and sets its first indicator state. After that, a selection listener shows
 * the indicator on the newly selected tab and hides it on the tab that lost selection.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.fragment_wallpaper_nature.*
import unnamed.StringUtils2

class NatureWallpaperFragment : BaseFragment() {
    /**
     * Lazy, so the two page fragments are created only on first use in setupViewPager, after the
     * views have been bound.
     */
    private val pagerAdapter by lazy {
        ViewPagerFragmentAdapter(this).apply {
            addFragment(NatureHomeFragment().withWallpaperType(0))
            addFragment(NatureHomeFragment().withWallpaperType(1))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_wallpaper_nature

    override fun setupViewPager() {
        super.setupViewPager()
        vpHome.adapter = pagerAdapter
        // Swiping is turned off, so the user switches pages by tapping the tabs.
        vpHome.isUserInputEnabled = false
        TabLayoutMediator(tbHome, vpHome) { tab, position ->
            val name = if (position == 0) StringUtils2.decode("") else StringUtils2.decode("")

            /**
             * tab item
             */
            val tabView = LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_tab_item_nature, null)
            tabView.findViewById<TextView>(R.id.tvTabItem).text = name
            tabView.tag = position
            tab.customView = tabView

            // The indicator's first state is set here rather than left to the listener: page 0
            // starts selected, so its indicator is shown and the other tab's indicator is hidden.
            if (position == 0) {
                setTabSelected(tab, true)
            } else {
                setTabSelected(tab, false)
            }
        }.attach()
    }

    override fun initListener() {
        super.initListener()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                setTabSelected(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                setTabSelected(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        // A tab without a custom view has no indicator, so it is left unchanged.
        val customView = tab.customView ?: return
        val vIndicator = customView.findViewById<ImageView>(R.id.vTabItem)
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the tab content
        // does not shift when the selection changes.
        vIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE

    }
}

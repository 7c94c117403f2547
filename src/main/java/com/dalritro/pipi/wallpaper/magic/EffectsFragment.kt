/*
 * Hosts a two-page ViewPager2 under a custom tab strip. initData builds the page fragments and the
 * adapter, setupViewPager binds that adapter and a TabLayoutMediator that inflates a custom view
 * per tab, and initListener restyles those views as the selection changes and wires the add button
 * and the no-network area. pagerAdapter is a lateinit set only in initData, so initData has to run
 * before setupViewPager reads it, or the access throws. Tab styling is split in two: the mediator
 * gives tab 0 its selected look when the tab is created, and the listener handles every later
 * change.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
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
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity

import unnamed.StringUtils2

class EffectsFragment : BaseFragment() {

    /**
     * Index of the selected tab, written only in onTabSelected; it starts at 0 to match the
     * selected look given to tab 0 at creation.
     */
    var currentPosition = 0

    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var mediator: TabLayoutMediator


    /**
     * Page order here is the tab order: index 0 is MagicFragment and index 1 is
     * LandingWallpaperFragment.
     */
    private val fragments : MutableList<Fragment> = mutableListOf()
    /**
     * Indexed by tab position; the mediator sets a custom view only when position < size, so a
     * page beyond these two would get no custom tab view.
     */
    private val tabTitles: ArrayList<String> = arrayListOf(StringUtils2.decrypt(""),
        StringUtils2.decrypt(""))


    override fun getLayoutId(): Int = R.layout.layout_fragment_effects

    override fun initData() {
        super.initData()
        fragments.add(MagicFragment())
        fragments.add(LandingWallpaperFragment())
        // Built after both pages are added; setFragments returns the adapter itself, which lets
        // the call be assigned straight to pagerAdapter.
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }



    override fun setupViewPager() {
        super.setupViewPager()
        requireView().apply {
            findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
            // With only two pages, a limit of 2 keeps the page that is not visible alive instead
            // of recreating it on each swipe.
            findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
            // For each position, the mediator inflates layout_main_tab_item, writes the title,
            // stores the position in the view's tag and installs the view as the tab's customView.
            mediator =
                TabLayoutMediator(
                    findViewById<MinAbleTabLayout>(R.id.tbHome), findViewById(
                        R.id.vpHome
                    )
                ) { tab, position ->
                    if (position < tabTitles.size && this@EffectsFragment.context != null) {
                        val view =
                            LayoutInflater.from(this@EffectsFragment.context).inflate(R.layout.layout_main_tab_item, null)
                        val title  = tabTitles[position]
                        val tvTab = view.findViewById<TextView>(R.id.tvTabItem)
                        tvTab.text = title
                        view.tag = position
                        tab.customView = view
                        // Gives tab 0 the same selected styling that onTabSelected applies
                        // (indicator visible, 24f text, selected color), because the pager starts
                        // on page 0.
                        if (position == 0) {
                            val tabSel = view.findViewById<ImageView>(R.id.imgTabItem)
                            tabSel.visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
                            view.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.text_color_sel_home_tab
                                )
                            )

                        }
                    }
                }
            // attach builds the tabs from the adapter and keeps them in sync with the pager; it
            // needs the adapter set above, because TabLayoutMediator throws if ViewPager2 has no
            // adapter yet.
            mediator.attach()
        }
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.imgAdd).setOnClickListener {
            startActivity(Intent(requireContext(), MakeSelectorActivity::class.java))
        }
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs that never got a custom view (no title for their position, or no context at
                // creation) are skipped, so the findViewById calls below only run on inflated tab
                // items.
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.text_color_sel_home_tab
                        )
                    )

                }
                currentPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the text does not
                    // shift when a tab switches between 24f and 18f.
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)?.textSize = 18f
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.text_color_no_sel_home_tab
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Tapping the no-network area calls loadData again.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Runs a two-page home screen: a ViewPager2 holding two HomeFragment pages, one per page type,
 * linked to a TabLayout whose tabs use custom views that are restyled on selection. The base class
 * drives setup through initFragments, setupViewPager and initListener, and the page list and
 * adapter must exist before setupViewPager hands the adapter to the pager. Visibility events are
 * passed only to the page under the selected tab. The selected tab position is also kept in a
 * companion field that every instance shares. The header's add and search buttons open a wallpaper
 * dialog and the search screen.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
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
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

class MainFragment : BaseFragment() {
    /**
     * The position in this list equals the pager and tab position; the adapter and
     * getCurrentTabFragment both index into it.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Labels by tab position. The mediator builds a custom view only for positions below this
     * size, so a tab past it stays plain and the tab listener ignores it.
     */
    private val tabTitles = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * Assigned in initFragments; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    lateinit var tabLayoutMediator: TabLayoutMediator

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main
    }

    override fun initFragments() {
        super.initFragments()
        fragments.add(HomeFragment().withPageType(0))
        fragments.add(HomeFragment().withPageType(1))
        pagerAdapter = ViewPagerFragmentAdapter(this)
            .setFragments(fragments)
    }

    override fun onPageSelected() {
        // Nothing is passed on unless MainActivity.currentTabIndex is 0.
        if (MainActivity.currentTabIndex != 0) return
        getCurrentTabFragment()?.onPageSelected()
    }

    /**
     * Jumps to the first page without animation, then calls selectDefaultCategory if that page has
     * page type 0.
     */
    fun resetHomeTab() {
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        (fragments[0] as HomeFragment?)?.apply {
            if (pageType == 0) selectDefaultCategory()
        }
    }

    override fun onPageUnselected() {
        getCurrentTabFragment()?.onPageUnselected()
    }

    override fun setupViewPager() {
        super.setupViewPager()
        requireView().findViewById<ViewPager2>(R.id.vpHome).run {
            adapter = pagerAdapter
            // A limit of 2 keeps up to two pages on each side alive, so with two pages neither is
            // destroyed when off screen.
            offscreenPageLimit = 2
        }
        tabLayoutMediator = TabLayoutMediator(requireView().findViewById(R.id.tbHome), requireView().findViewById(R.id.vpHome)) { tab, i ->
            if (i< tabTitles.size && context != null) {
                val customView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.tab_item_main, null)
                val tvTabItem = customView.findViewById<TextView>(R.id.tvTabItem)
                tvTabItem.text = tabTitles[i]
                customView.tag = i
                tab.customView = customView
                // The initial styles must match the listener's: tab 0 starts bold, in the button
                // color and at 22sp, and the others start normal at 18sp.
                if (i == 0) {
                    tvTabItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_common_button))
                    tvTabItem.textSize = 22f
                } else {
                    tvTabItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    tvTabItem.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tvTabItem.textSize = 18f
                }
            }
        }
        // Builds the tabs from the pager's adapter, so it must run after the adapter is set above.
        tabLayoutMediator.attach()
    }

    override fun initListener() {
        super.initListener()
        requireView().apply {
            findViewById<ImageView>(R.id.imgAdd).setOnClickListener { openMakeWallpaperDialog() }
            findViewById<TabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A tab without a custom view neither updates the shared index nor passes on
                    // visibility events.
                    if (tab.customView == null) {
                        return
                    }
                    setSelectedTab(tab.position)
                    val customView = tab.customView
                    if (customView != null){
                        customView.findViewById<TextView>(R.id.tvTabItem).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

                        customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.bg_common_button))

                        customView.findViewById<TextView>(R.id.tvTabItem).textSize = 22f
                    }

                    // Both calls find their page through the tab layout's selectedTabPosition at
                    // this moment, and onPageSelected also checks MainActivity.currentTabIndex.
                    onPageUnselected()
                    onPageSelected()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    val customView = tab.customView
                    if (customView != null){
                        customView.findViewById<TextView>(R.id.tvTabItem).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        // Matches the style the mediator gives tabs other than 0.
                        customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoder.decode("")))
                        customView.findViewById<TextView>(R.id.tvTabItem).textSize = 18f
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // Tapping the no-network view retries through loadData.
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener { loadData() }
            findViewById<FrameLayout>(R.id.flSearch).setOnClickListener { openSearch() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Maps the selected tab to its page and returns null if the position is past the list or the
     * page is not a BaseFragment. With no tab selected the position is -1, fragments[-1] throws,
     * and the catch returns null; a missing view is handled the same way.
     */
    private fun getCurrentTabFragment(): BaseFragment? {
        try {
            val index = requireView().findViewById<TabLayout>(R.id.tbHome).selectedTabPosition
            if (index >= fragments.size) return null
            val fragment = fragments[index]
            if (fragment is BaseFragment) {
                return fragment
            }
        } catch (e: Exception) {
        }
        return null
    }

    companion object {
        /**
         * Starts at 0 and changes only when a tab with a custom view is selected; it outlives any
         * one view or instance.
         */
        private var selectedTabIndex: Int = 0
        fun getSelectedTab(): Int {
            return selectedTabIndex
        }

        fun setSelectedTab(tab: Int) {
            selectedTabIndex = tab
        }

        private fun MainFragment.reloadData() {
            getCurrentTabFragment()?.initData()
        }

        /**
         * Wraps a MakeWallpaperDialog for the host activity in a DialogFactory builder and shows
         * it.
         */
        private fun MainFragment.openMakeWallpaperDialog() {
            DialogFactory.Builder(requireContext())
                .asCustom(MakeWallpaperDialog(requireActivity()))
                .show()
        }

        /**
         * Records a tracking event first, then opens the search screen.
         */
        private fun MainFragment.openSearch() {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            // Called right after startActivity so these enter and exit animations apply to that
            // transition.
            requireActivity().overridePendingTransition(
                R.anim.activity_enter,
                R.anim.activity_exit
            )
        }


    }
}

/*
 * Shows the interactive-wallpaper section as a tab bar over a ViewPager2, one tab and one page
 * fragment per supported category. loadData asks HomePresenter for categories, and the presenter's
 * callback showCategories rebuilds two index-aligned lists: category beans for tab labels and page
 * fragments for the adapter. setupViewPager builds the TabLayoutMediator that inflates each custom
 * tab view. The tab listener restyles tabs and forwards onPageShown to the selected child page.
 * pagerAdapter and tabMediator are lateinit, so initData and setupViewPager must run before
 * showCategories, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.gravity.GravityWallpaperFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.LandingItemFragment
import com.dalritro.pipi.wallpaper.magic.MagicItemFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListFragment
import kotlinx.android.synthetic.main.layout_fragment_interact.*
import unnamed.CategoryListView
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * Serves as the presenter's view: HomePresenter is constructed with this and calls back
 * showCategories when data arrives.
 */
class InteractFragment : BaseFragment(), CategoryListView {

    /**
     * Kept index-aligned with fragments: categories[i] labels the tab whose page is fragments[i],
     * and both are rebuilt together only in showCategories.
     */
    private var categories = mutableListOf<CategoryBean>()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator
    private var fragments = mutableListOf<Fragment>()
    private val presenter = HomePresenter(this)
    /**
     * Written on every tab selection; nothing in this class reads it back.
     */
    var selectedPosition = 0

    override fun initData() {
        super.initData()
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun getLayoutId() = R.layout.layout_fragment_interact

    override fun loadData() {
        presenter.requestCategories(10)
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        // Clearing both lists before refilling keeps them aligned when categories load again, for
        // example after a retry from the no-network view.
        categories.clear()
        fragments.clear()
        // Each supported wallpaper type gets a tab and its page fragment
        for (category in list) {
            // Only types 2, 3, 4, 6 and 10 get a tab; others are dropped. For types [2, 5, 10] the
            // result is two tabs, Gravity at 0 and InteractSelection at 1, so tab positions need
            // not match positions in list.
            when (category.wallpaperType) {
                2 -> {
                    categories.add(category)
                    fragments.add(GravityWallpaperFragment())
                }
                3 -> {
                    categories.add(category)
                    fragments.add(MagicItemFragment())
                }

                4 -> {
                    categories.add(category)
                    fragments.add(LandingItemFragment())
                }

                6 -> {
                    categories.add(category)
                    fragments.add(TouchWallpaperListFragment())
                }

                10 -> {
                    categories.add(category)
                    fragments.add(InteractSelectionFragment())
                }
                else -> {}
            }
        }

        // The adapter receives the same list instance, so later clears and adds here also change
        // what it holds.
        pagerAdapter.setFragments(fragments).notifyDataSetChanged()
        // Attaching a TabLayoutMediator twice throws IllegalStateException, so later loads rely on
        // notifyDataSetChanged, which an attached mediator observes to rebuild its tabs.
        if (!tabMediator.isAttached) tabMediator.attach()
    }

    override fun setupViewPager() {
        super.setupViewPager()

        vpHome.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one created, so neighbouring
        // categories are not rebuilt on every swipe.
        vpHome.offscreenPageLimit = 2

        // Runs once per tab when the mediator populates the TabLayout. If the position has no
        // category or the fragment is detached, it returns early and the tab keeps no custom view.
        tabMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position >= categories.size || context == null) return@TabLayoutMediator
            val tabLayout =
                LayoutInflater.from(context).inflate(R.layout.tab_item_common, null)
            tabLayout.findViewById<TextView>(R.id.tvTabItem).text =
                categories[position].name ?: ""
            // Stores the tab's position on its custom view.
            tabLayout.tag = position
            tab.customView = tabLayout

            // Gives the first tab the selected styling (black text, visible indicator image) at
            // creation, the same styling onTabSelected applies.
            if (position == 0) {
                tabLayout.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                        )
                )
                tabLayout.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }
        }
    }

    override fun onPageShown() {
        // Reporting happens only when MainActivity.currentTabIndex is 1; any other value returns
        // early.
        if (MainActivity.currentTabIndex != 1) {
            return
        }
        val currentPosition = tbHome.selectedTabPosition
        if (currentPosition < categories.size && categories.size != 0) {
            // Looks up the category under the selected tab; its name goes into the event built
            // below.
            val bean = categories.get(currentPosition)
            SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            null,
                            StringDecoder.decode(""),
                            bean.name.toString(),
                    )
            )
        }
    }

    override fun onLoadFailed(code: Int) {
        // Only reports an event; the failure code is not used.
        SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),)
        )
    }

    override fun onPageSelected() {
        try {
            // Indexes fragments with the tab position, which is valid because tabs and fragments
            // are built from the same loop.
            val currentPosition = tbHome.selectedTabPosition
            if (currentPosition < fragments.size) {
                val fragment = fragments.get(currentPosition)
                // Only BaseFragment pages receive the callback; other Fragment types are skipped.
                if (fragment is BaseFragment) {
                    fragment.onPageShown()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initListener() {
        super.initListener()
        // Reports an event first, then shows MakeWallpaperDialog through DialogFactory, bound to
        // the host activity.
        imgAdd.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            DialogFactory.Builder(requireContext())
                .asCustom(
                    MakeWallpaperDialog(
                        requireActivity()
                    )
                )
                .show()
        }

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view exits here, so selectedPosition and the page
                // callbacks below are also skipped for it.
                if (tab.customView == null) return
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.apply {
                        setTextColor(
                                ContextCompat.getColor(
                                        requireContext(),
                                        R.color.black
                                )
                        )
                    }
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
                selectedPosition = tab.position
                // onPageSelected notifies the newly selected child page; onPageShown then reports
                // the selection from this fragment.
                onPageSelected()
                onPageShown()
            }

            // Reverses onTabSelected's styling: a different text color and the indicator image set
            // INVISIBLE, which keeps its layout space.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem).apply {
                        setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })


        // Tapping the no-network view reloads categories; on success showCategories hides it
        // again.
        clNoNetRoot.setOnClickListener { loadData() }

        flSearch.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            // Replaces the default activity transition with custom enter and exit animations for
            // the search screen.
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        }
    }

}

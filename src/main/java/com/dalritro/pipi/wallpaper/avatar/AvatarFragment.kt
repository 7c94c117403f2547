/*
 * Shows avatar categories as tabs over a ViewPager2, with one AvatarListFragment page per
 * category. initData asks HomePresenter for the categories, and its showCategories callback builds
 * custom tab views and fills the pager adapter. One AvatarDownloadManager instance, switchState,
 * is given to every page as its listener. The llSwitch toggle sets that instance's index to 0 or 1
 * and records a tracking event. Both the tab listener and an ON_START observer on the host
 * activity call loadCurrentPage for the page at the pager's current position.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.AvatarDownloadManager
import unnamed.CategoryListView
import unnamed.SensorsTracker
import unnamed.StringDecoder

class AvatarFragment : BaseFragment(), CategoryListView {

    private val homePresenter by lazy { HomePresenter(this) }
    /**
     * The click handler in initListener updates this same instance, which showCategories passes to
     * every page.
     */
    private val switchState = AvatarDownloadManager()

    override fun onPageSelected() {

    }

    /**
     * Lazy, so it is built on first use in setupViewPager. showCategories later replaces its
     * fragment list.
     */
    private val viewPagerAdapter by lazy { ViewPagerFragmentAdapter(this) }

    /**
     * A selected tab gets black text and a visible indicator image. Other tabs get a decoded color
     * and an INVISIBLE image, which keeps its layout space, so the tab width stays the same. A
     * null tab or custom view does nothing.
     */
    private fun updateTabView(it: TabLayout.Tab?, selected: Boolean) {
        it?.customView?.run {
            findViewById<TextView>(R.id.tvTabItem)
                .setTextColor(
                    if (selected)
                        Color.BLACK
                    else
                        Color.parseColor(StringDecoder.decode(""))
                )
            findViewById<ImageView>(R.id.imgTabItem).visibility = if (selected) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    // Reloads the current page whenever the host activity starts again
    private val activityObserver: LifecycleObserver by lazy {
        // This uses the annotation-based observer API, so onStart runs on every ON_START of the
        // lifecycle it is added to.
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() = loadCurrentPage()
        }
    }

    private fun loadCurrentPage() {
        try {
            // Returns if the view is gone, for example when ON_START arrives after onDestroyView
            // but before onDestroy removes the observer.
            val vp = view?.findViewById<ViewPager2>(R.id.vpCategory) ?: return
            // Guards the empty adapter before categories arrive: currentItem 0 with itemCount 0
            // returns here.
            if (vp.currentItem >= viewPagerAdapter.itemCount) return
            val fragment = viewPagerAdapter.createFragment(vp.currentItem)
            (fragment as? BaseFragment)?.onPageShown()
        } catch (e: Exception) {
            // Exceptions from the adapter or the page are printed and not rethrown, so they do not
            // reach the lifecycle or tab callbacks.
            e.printStackTrace()
        }
    }

    /**
     * The observer is added to the activity's lifecycle rather than this fragment's, so it fires
     * when the activity starts again. onDestroy removes it so the activity stops holding this
     * fragment through the observer.
     */
    override fun registerEventBus() {
        super.registerEventBus()
        (activity as? AppCompatActivity)?.let { it.lifecycle.addObserver(activityObserver) }
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.let { it.lifecycle.removeObserver(activityObserver) }
    }


    override fun initData() {
        super.initData()
        // The argument 7 goes to HomePresenter unchanged, and the result comes back through
        // showCategories.
        homePresenter.requestCategories(7)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // With an offscreen limit of 3, up to three pages on each side of the current one are kept
        // alive.
        requireView().findViewById<ViewPager2>(R.id.vpCategory)
            .adapter = viewPagerAdapter
        requireView().findViewById<ViewPager2>(R.id.vpCategory)
            .offscreenPageLimit = 3
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        // The mediator runs the block below once per tab position. Its tabs are rebuilt when the
        // adapter's notifyDataSetChanged fires after setFragments. Because position indexes list,
        // list and the pager's fragments must have the same size and order.
        TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbCategory),
            requireView().findViewById<ViewPager2>(R.id.vpCategory)
        ) { tab: TabLayout.Tab, position ->
            val item = list[position]
            val view = LayoutInflater
                .from(context)
                .inflate(R.layout.tab_item_common, null)
            view?.findViewById<TextView>(R.id.tvTabItem)
                ?.let { tvTabItem -> tvTabItem.text = item.name ?: "" }
            tab.customView = view
            // Only position 0 starts out styled as selected, matching the pager's first page.
            updateTabView(tab, position == 0)
        }.attach()

        // Creates one AvatarListFragment per category, in list order, each with its category and
        // the shared switchState.
        viewPagerAdapter.setFragments(ArrayList<Fragment>().apply {
            list.forEach {
                add(AvatarListFragment().apply {
                    category = it
                    listener = switchState
                })
            }
        }).notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<LinearLayout>(R.id.llSwitch).setOnClickListener {
            val tvSwitch = requireView().findViewById<TextView>(R.id.tvSwitch)
            // isSelected stores the toggle state. It is flipped first so the text, index and
            // tracking values below all read the new state. For example, turning the toggle on
            // sets index 1.
            tvSwitch.isSelected = !tvSwitch.isSelected
            tvSwitch.text = if (tvSwitch.isSelected) StringDecoder.decode("") else StringDecoder.decode("")
            switchState.setCurrentIndex(if (tvSwitch.isSelected) 1 else 0)
            // The last field of the event differs with the new switch state.
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                if (tvSwitch.isSelected) StringDecoder.decode("") else StringDecoder.decode("")))
        }
        requireView().findViewById<MinAbleTabLayout>(R.id.tbCategory)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let { updateTabView(it, false) }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        updateTabView(it, true)
                        loadCurrentPage()
                    }
                }

            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getLayoutId(): Int = R.layout.fragment_avatar_personalized
}

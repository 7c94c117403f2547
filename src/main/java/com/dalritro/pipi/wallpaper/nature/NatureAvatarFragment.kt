/*
 * A fragment that loads avatar categories through HomePresenter and shows one AvatarListFragment
 * per category in a ViewPager2, with tabs linked to the pager. A single AvatarDownloadManager is
 * shared as the listener of every page, so the switch button changes the mode for all pages at
 * once. The current page gets onPageShown when its tab is selected and each time the host activity
 * reaches ON_START. The fragment adds that observer in registerEventBus and removes it in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarListFragment
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.nature_fragment_avatar_personalized.*
import unnamed.AvatarDownloadManager
import unnamed.CategoryListView
import unnamed.StringDecoder

/**
 * description: 自然头像（分类资源）
 */
class NatureAvatarFragment : BaseFragment(), CategoryListView {
    private val homePresenter by lazy {
        HomePresenter(this)
    }
    /**
     * This one instance is the listener of every category page. Its current index is 1 while the
     * switch is selected and 0 otherwise.
     */
    private val switchState = AvatarDownloadManager()
    private val viewPagerAdapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * The observer is attached to the host activity's lifecycle, not the fragment's. The current
     * page therefore refreshes whenever the activity starts again, for example after returning
     * from another screen.
     */
    private val activityObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                refreshCurrentPage()
            }
        }
    }

    override fun getLayoutId() = R.layout.nature_fragment_avatar_personalized

    override fun initView() {
        super.initView()
        vpCategory.setAdapter(viewPagerAdapter)
        // Keeps up to three pages on each side of the visible one alive, so nearby pages keep
        // their state.
        vpCategory.setOffscreenPageLimit(3)
    }

    override fun showCategories(list: ArrayList<CategoryBean>) {
        // The mediator's callback builds each tab's custom view by position from the same list
        // used for the pages. The tab at position 0 starts with its indicator shown.
        TabLayoutMediator(tbCategory, vpCategory) { tab, position ->
            val item = list[position]
            val customView = LayoutInflater.from(context).inflate(R.layout.layout_homt_tab_item_nature, null)
            customView?.findViewById<TextView>(R.id.tvTab)?.text = item.name ?: ""
            tab.customView = customView
            setTabSelected(tab, position == 0)
        }.attach()
        // Pages are added in list order, so page index i matches list[i] and tab i. The
        // data-change notification makes the mediator rebuild the tabs for the new page count.
        viewPagerAdapter.setFragments(ArrayList<Fragment>().apply {
            list.forEach {
                AvatarListFragment().apply {
                    category = it
                    listener = switchState
                    add(this)
                }
            }
        }).notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        llSwitch.setOnClickListener {
            // Flipping the selected state chooses both the label text and the index pushed to the
            // shared switch state.
            tvSwitch.isSelected = !tvSwitch.isSelected
            tvSwitch.text = StringDecoder.decode(if (tvSwitch.isSelected) "" else "")
            switchState.setCurrentIndex(if (tvSwitch.isSelected) 1 else 0)
        }
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // A null tab is ignored.
                tab ?: return
                setTabSelected(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                setTabSelected(tab, true)
                // Selecting a tab also refreshes the page now being shown.
                refreshCurrentPage()
            }
        })
    }

    override fun onPageSelected() {
    }

    private fun setTabSelected(tab: TabLayout.Tab, isSelected: Boolean) {
        tab.customView ?: return
        // The vSelected view in the tab's custom view is the only thing that marks a tab as
        // selected.
        tab.customView!!.findViewById<View>(R.id.vSelected).visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun initData() {
        super.initData()
        // Category loading starts here. Tabs and pages exist only after showCategories is called.
        homePresenter.requestCategories(7)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(activityObserver)
    }

    private fun refreshCurrentPage() {
        try {
            vpCategory ?: return
            // Before the categories arrive, itemCount is 0, so currentItem 0 fails this check and
            // nothing is refreshed.
            if (vpCategory.currentItem >= viewPagerAdapter.itemCount) return
            (viewPagerAdapter.createFragment(vpCategory.currentItem) as? BaseFragment)?.onPageShown()
        } catch (e: Exception) {
            // Errors during the refresh are printed and swallowed, so a failed refresh never
            // reaches the lifecycle callback.
            e.printStackTrace()
        }
    }

    /**
     * Removing the observer here pairs with adding it in registerEventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? AppCompatActivity)?.lifecycle?.removeObserver(activityObserver)
    }
}

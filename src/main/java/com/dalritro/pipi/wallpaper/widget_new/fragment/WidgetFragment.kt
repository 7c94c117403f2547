/*
 * Shows widget categories as ViewPager2 pages with a TabLayout strip, styling the selected tab and
 * refreshing the category page in view. loadData asks the lazily created WidgetController for the
 * list, and the controller answers through onWidgetListLoaded, which builds one
 * WidgetCategoryFragment per category that has matching widget info. It then attaches the tabs and
 * jumps to the first checked category. currentPosition and visible decide whether a settled page
 * change refreshes its page. A WidgetConfig2 event from EventBus tracks the save and opens a
 * success dialog.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import com.dalritro.pipi.wallpaper.widget_new.dialog.SaveWidgetSuccessAndGuideDialog
import kotlinx.android.synthetic.main.fragment_widget_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseWidgetLauncher
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetCategoryView
import unnamed.WidgetConfig2
import unnamed.WidgetController

class WidgetFragment : BaseFragment(), WidgetCategoryView {

    /**
     * Last page index the fragment has handled; it starts at -1 so the first settled page always
     * counts as a change.
     */
    private var currentPosition = -1

    /**
     * Binding this fragment as the list callback at creation means the first fetchWidgetList call
     * already reports to onWidgetListLoaded.
     */
    private val presenter by lazy { WidgetController().apply { bindWidgetListCallback(this@WidgetFragment) } }
    private val adapter by lazy { ViewPagerFragmentAdapter(this@WidgetFragment) }

    override fun getLayoutId(): Int = R.layout.fragment_widget_list

    override fun initView() {
        super.initView()
        vpCategory.adapter = adapter
        // Keeps two pages on each side of the current one alive.
        vpCategory.offscreenPageLimit = 2
        tvMyWidget.setOnClickListener(::onMyWidgetClick)
        tvGuide.setOnClickListener(::onGuideClick)
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A reselected tab keeps its selected styling, so nothing changes.
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val tabItem = tab.customView ?: return
                val tvTabItem = tabItem.findViewById<TextView>(R.id.tvTabItem)
                val imgTabItem = tabItem.findViewById<ImageView>(R.id.imgTabItem)
                tvTabItem?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                imgTabItem.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Undoes what onTabSelected sets: the colour becomes the decoded value and the
                // marker image is hidden but still takes up space.
                if (tab == null || tab.customView == null) return
                val tabItem = tab.customView ?: return
                val tvTabItem = tabItem.findViewById<TextView>(R.id.tvTabItem)
                val imgTabItem = tabItem.findViewById<ImageView>(R.id.imgTabItem)
                tvTabItem?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                imgTabItem.visibility = View.INVISIBLE
            }
        })
        vpCategory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Acts only once a swipe or jump has fully settled, not on every drag or settling
                // state.
                if (state != ViewPager2.SCROLL_STATE_IDLE) return
                // Repeated idle states on the same page do not refresh it again.
                if (vpCategory.currentItem != currentPosition) {
                    if (visible) {
                        refreshCurrentCategory()
                    }
                    currentPosition = vpCategory.currentItem
                }
            }
        })
    }

    /**
     * Starts false and changes only in onHiddenChanged, so settled page changes refresh nothing
     * until the fragment has been shown through hide and show.
     */
    private var visible = false

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            visible = false
        } else {
            visible = true
            refreshCurrentCategory()
        }
    }

    override fun registerEventBus() {
        super.registerEventBus()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Asks the adapter for the fragment at the current index and reloads it only if it is a
     * WidgetCategoryFragment; any exception is printed and ignored.
     */
    private fun refreshCurrentCategory() {
        try {
            if (vpCategory == null) return
            // Skips the call when the pager index is past the adapter's count, for example before
            // any categories are set.
            if (vpCategory.currentItem >= adapter.itemCount) return
            val currentFragment = adapter.createFragment(vpCategory.currentItem)
            if (currentFragment !is WidgetCategoryFragment) return
            currentFragment.refreshData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWidgetListLoaded(model: WidgetListDto) {
        // tab指示器 绑定viewPager
        val fragmentList = arrayListOf<Fragment>()
        val fragmentTitleList = arrayListOf<String>()
        // 默认选中的分类在显示的分类中的位置
        var index = -1
        // A category with no widgetInfoList entry of the same categoryCode gets no page or tab.
        // For example, with A (no info), B (checkStatus 0) and C (checkStatus 1), A is skipped, B
        // takes page 0, C takes page 1, and index becomes 1.
        model.widgetCategoryList?.forEach {
            val widgetModeItem = model.widgetInfoList?.firstOrNull { itemFor -> itemFor.categoryCode == it.categoryCode }
            if (widgetModeItem == null) return@forEach
            // Only the first checked category sets index; it stays -1 if no shown category is
            // checked.
            if (index < 0 && it.checkStatus == 1) index = fragmentList.size
            val fragment = WidgetCategoryFragment().apply {
                categoryCode = it.categoryCode ?: ""
                sourceCode = it.categoryName ?: ""
                setWidgetList(widgetModeItem.widgetList ?: arrayListOf())
            }
            fragmentList.add(fragment)
            fragmentTitleList.add(it.categoryName ?: "")
        }
        // With no usable category the adapter and tabs stay as they were.
        if (fragmentList.isNotEmpty() && fragmentTitleList.isNotEmpty()) {
            adapter.setFragments(fragmentList).notifyDataSetChanged()
            TabLayoutMediator(tbCategory, vpCategory) { tab: TabLayout.Tab, position: Int ->
                if (position >= fragmentTitleList.size) return@TabLayoutMediator
                val layoutInflater = LayoutInflater.from(context)
                @SuppressLint("InflateParams")
                val view1: View? =
                    layoutInflater.inflate(R.layout.tab_item_common, null)
                val textView: TextView? = view1?.findViewById(R.id.tvTabItem)
                textView?.text = fragmentTitleList[position]
                // The tag holds the tab's page position.
                view1?.tag = position
                // 第一个选中
                if (position == 0) {
                    textView?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                    view1?.apply {
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                }
                tab.customView = view1
            }.attach()

            // 默认选中tab
            vpCategory.post { selectPage(index) }
        }
    }

    /**
     * 根据条件，选中指定位置
     *
     * @param index Int
     */
    private fun selectPage(index: Int) {
        // Jumps without animation, and currentPosition is set here so the settled idle state that
        // follows does not count as a page change.
        vpCategory.setCurrentItem(index, false)
        currentPosition = index
    }

    override fun loadData() {
        super.loadData()
        // The result comes back through onWidgetListLoaded.
        presenter.fetchWidgetList()
    }

    override fun onPageSelect(position: Int) {

    }

    /** 我的小组件 */
    private fun onMyWidgetClick(view: View) {
        // Records the tap before opening the user's widget screen.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )

        MyAppWidgetAct.start(requireContext())
    }

    private fun onGuideClick(view: View) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )

        CourseWidgetLauncher.showNewWidget(requireContext())
    }

    private fun handleSaveEvent(event: WidgetConfig2) {
        // Skips both tracking and a second dialog while one save dialog is already on screen.
        if (SaveWidgetSuccessAndGuideDialog.showing) return

        // This event also carries the saved widget's code and title.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                event.widgetCode,
                event.widgetTitle,
            )
        )

        DialogFactory.Builder(requireContext())
            .asCustom(SaveWidgetSuccessAndGuideDialog(requireContext(), event))
            .show()
    }

    /**
     * EventBus delivers on the main thread, so the dialog can be built directly; delivery works
     * only between registerEventBus and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetConfig2) {
        handleSaveEvent(event)
    }

}

/*
 * Fragment counterpart of BaseTabActivity. setupTabs builds one child page per category with
 * CategoryTabPages, names the tabs through configureTab, and calls onPageChanged on each page
 * change; by default that tells every page whether it is the current one. The fragment also
 * listens to tab selection, with empty callbacks that subclasses can override.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import com.blankj.utilcode.util.ToastUtils
import unnamed.StringDecoder

/**
 * 分类 tab 页基类：loadData 请求分类，setupTabs 为每个分类建一页（createItemFragment），
 * configureTab 定制 tab 视图，切页时 onPageChanged
 */
abstract class BaseTabFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    private val pages = CategoryTabPages { createItemFragment(it) }

    val categories: ArrayList<CategoryBean>
        get() = pages.categories

    abstract fun createItemFragment(bean: CategoryBean): BaseFragment

    open fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = categories[position].name
    }

    open fun onPageChanged(position: Int) {
        refreshTabs()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}

    fun setupTabs(categories: List<CategoryBean>) {
        // Without either view the call ends and no pages are built.
        val tabLayout = findViewById(R.id.baseTabLayout) as? TabLayout ?: return
        val viewPager = findViewById(R.id.baseTabViewPager) as? ViewPager2 ?: return
        tabLayout.addOnTabSelectedListener(this)
        // childFragmentManager and this fragment's lifecycle make the pages children of this
        // fragment rather than of the activity.
        pages.setUp(childFragmentManager, lifecycle, tabLayout, viewPager, categories, ::configureTab) { onPageChanged(it) }
    }

    /** 通知各页是否为当前页 */
    fun refreshTabs() {
        pages.refresh(findViewById(R.id.baseTabViewPager) as? ViewPager2)
    }

    fun showLoadError() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}

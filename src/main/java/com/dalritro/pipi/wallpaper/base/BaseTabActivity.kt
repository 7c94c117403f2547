/*
 * Base of the category tab activities. initView calls setupTitle, and loadData calls
 * loadCategoryData, whose result a subclass passes to setCategories. setCategories builds one page
 * per category through CategoryTabPages on the baseTabLayout and baseTabViewPager views. Each page
 * change calls onPageSelected, which by default tells every page whether it is the current one.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout

/**
 * 分类 tab 页面基类：initView 时 setupTitle，loadData 时 loadCategoryData，
 * setCategories 为每个分类建一页（createItemFragment），切页时 onPageSelected
 */
abstract class BaseTabActivity : BaseActivity() {

    private val pages = CategoryTabPages { createItemFragment(it) }

    abstract fun createItemFragment(category: CategoryBean): BaseFragment

    open fun setupTitle() {}

    open fun loadCategoryData() {}

    open fun onPageSelected(position: Int) {
        refreshTabs()
    }

    override fun initView() {
        super.initView()
        setupTitle()
    }

    override fun loadData() {
        super.loadData()
        loadCategoryData()
    }

    fun getCategories(): ArrayList<CategoryBean> = pages.categories

    fun setCategories(categories: List<CategoryBean>) {
        // If the layout lacks either view, the call returns and no pages are built.
        val tabLayout = findViewById<TabLayout>(R.id.baseTabLayout) ?: return
        val viewPager = findViewById<ViewPager2>(R.id.baseTabViewPager) ?: return
        // The activity's supportFragmentManager and lifecycle own the pages, and each tab is named
        // after the category at its position.
        pages.setUp(supportFragmentManager, lifecycle, tabLayout, viewPager, categories, { tab, position ->
            tab.text = pages.categories[position].name
        }) { onPageSelected(it) }
    }

    /** 通知各页是否为当前页 */
    fun refreshTabs() {
        pages.refresh(findViewById(R.id.baseTabViewPager))
    }
}

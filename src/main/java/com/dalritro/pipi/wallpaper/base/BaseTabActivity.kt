package com.dalritro.pipi.wallpaper.base

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 分类 tab 页面基类：initView 时 setupTitle，loadData 时 loadCategoryData，
 * setCategories 为每个分类建一页（createItemFragment），切页时 onPageSelected
 */
abstract class BaseTabActivity : BaseActivity() {

    private val categories = ArrayList<CategoryBean>()
    private val pages = ArrayList<BaseFragment>()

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

    fun getCategories(): ArrayList<CategoryBean> = categories

    fun setCategories(categories: List<CategoryBean>) {
        val tabLayout = findViewById<TabLayout>(R.id.baseTabLayout) ?: return
        val viewPager = findViewById<ViewPager2>(R.id.baseTabViewPager) ?: return
        this.categories.clear()
        this.categories.addAll(categories)
        pages.clear()
        categories.forEach { pages.add(createItemFragment(it)) }
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int): Fragment = pages[position]
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = this.categories[position].name
        }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@BaseTabActivity.onPageSelected(position)
            }
        })
    }

    /** 通知各页是否为当前页 */
    fun refreshTabs() {
        val current = findViewById<ViewPager2>(R.id.baseTabViewPager)?.currentItem ?: return
        pages.forEachIndexed { index, page ->
            if (!page.isAdded) return@forEachIndexed
            if (index == current) page.onPageSelected() else page.onPageUnselected()
        }
    }
}

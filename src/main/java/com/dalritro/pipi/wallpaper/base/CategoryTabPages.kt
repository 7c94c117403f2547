/*
 * Builds and tracks the per-category pages of a ViewPager2 for a tab host. setUp replaces the
 * stored categories and pages, installs a FragmentStateAdapter that hands out the prebuilt
 * fragments, links the TabLayout to the pager, and forwards page changes. refresh then calls
 * onPageSelected on the current page and onPageUnselected on the other added pages.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 分类 tab 页（[BaseTabActivity]、[BaseTabFragment]）的各页：每个分类在 ViewPager2 上一页（createPage），
 * tab 由 configureTab 定制，切页时 onSelected；refresh 通知各页是否为当前页
 */
class CategoryTabPages(private val createPage: (CategoryBean) -> BaseFragment) {

    val categories = ArrayList<CategoryBean>()
    private val pages = ArrayList<BaseFragment>()

    fun setUp(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        tabLayout: TabLayout,
        viewPager: ViewPager2,
        categories: List<CategoryBean>,
        configureTab: (TabLayout.Tab, Int) -> Unit,
        onSelected: (Int) -> Unit
    ) {
        this.categories.clear()
        this.categories.addAll(categories)
        pages.clear()
        // Pages are created up front and kept, so refresh can reach each fragment. A page's index
        // always matches its category's index.
        categories.forEach { pages.add(createPage(it)) }
        viewPager.adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int): Fragment = pages[position]
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> configureTab(tab, position) }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onSelected(position)
            }
        })
    }

    fun refresh(viewPager: ViewPager2?) {
        val current = viewPager?.currentItem ?: return
        pages.forEachIndexed { index, page ->
            if (!page.isAdded) return@forEachIndexed
            if (index == current) page.onPageSelected() else page.onPageUnselected()
        }
    }
}

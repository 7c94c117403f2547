package com.dalritro.pipi.wallpaper.base

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.blankj.utilcode.util.ToastUtils
import unnamed.StringDecoder

/**
 * 分类 tab 页基类：loadData 请求分类，setupTabs 为每个分类建一页（createItemFragment），
 * configureTab 定制 tab 视图，切页时 onPageChanged
 */
abstract class BaseTabFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    val categories = ArrayList<CategoryBean>()
    private val pages = ArrayList<BaseFragment>()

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
        val tabLayout = findViewById(R.id.baseTabLayout) as? TabLayout ?: return
        val viewPager = findViewById(R.id.baseTabViewPager) as? ViewPager2 ?: return
        this.categories.clear()
        this.categories.addAll(categories)
        pages.clear()
        categories.forEach { pages.add(createItemFragment(it)) }
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int): Fragment = pages[position]
        }
        tabLayout.addOnTabSelectedListener(this)
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> configureTab(tab, position) }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
    }

    /** 通知各页是否为当前页 */
    fun refreshTabs() {
        val current = (findViewById(R.id.baseTabViewPager) as? ViewPager2)?.currentItem ?: return
        pages.forEachIndexed { index, page ->
            if (!page.isAdded) return@forEachIndexed
            if (index == current) page.onPageSelected() else page.onPageUnselected()
        }
    }

    fun showLoadError() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }
}

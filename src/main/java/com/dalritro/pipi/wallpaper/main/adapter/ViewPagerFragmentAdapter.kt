/*
 * Feeds ViewPager2 pages from an in-memory fragment list that the caller fills through
 * setFragments or addFragment, and returns each fragment instance by its position.
 */
package com.dalritro.pipi.wallpaper.main.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    /**
     * Position i maps to fragments[i], and the item count is the list's size.
     */
    private val fragments = mutableListOf<Fragment>()

    /** 获取Item */
    override fun createFragment(position: Int) = fragments[position]

    /** 获取Item总数 */
    override fun getItemCount() = fragments.size

    /** 设置所有Fragment */
    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(fragments: List<Fragment>) = apply {
        this.fragments.clear()
        this.fragments.addAll(fragments)
    }

    /** 添加单个Fragment */
    fun addFragment(fragment: Fragment) = apply {
        // Appends at the end, so the new page's position equals the previous count; returns the
        // adapter for chaining.
        fragments.add(fragment)
    }

    /** Fragment构造器 */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    /** Activity构造器 */
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

}

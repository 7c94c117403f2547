/*
 * Shows a tabbed screen with one MagicItemFragment per CategoryBean. loadCategoryData asks
 * HomePresenter for categories with the argument 3, and showCategories passes the returned list to
 * setCategories. When there are four or fewer categories, the more-options icon is hidden.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.CategoryListView
import unnamed.StringUtils2

internal class MagicActivity: BaseTabActivity(), CategoryListView{

    override fun getLayoutId(): Int {
        return R.layout.activity_magic2
    }

    override fun createItemFragment(category: CategoryBean): BaseFragment {
        return MagicItemFragment(category)
    }

    // 延迟初始化Presenter
    val homePresenter by lazy { HomePresenter(this) }


    override fun setupTitle() {
        super.setupTitle()
        findViewById<TextView>(R.id.tvTitle).text = StringUtils2.decrypt("")
    }

    override fun loadCategoryData() {
        homePresenter.requestCategories(3)
    }

    override fun onPageSelected(position: Int) {
        refreshTabs()
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        setCategories(categories)
        // With 4 categories the icon is set to GONE; with 5 it is left as the layout defines it.
        if (getCategories().size <= 4) {
            findViewById<ImageView>(R.id.baseTabMoreOptionsIcon).visibility = View.GONE
        }
    }
}

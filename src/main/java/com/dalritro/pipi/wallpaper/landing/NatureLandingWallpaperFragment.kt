/*
 * Shows a nature wallpaper landing page as category tabs, each backed by its own item fragment.
 * loadData passes a request to the presenter, and showCategories builds the tabs from the returned
 * list and trims the option controls. configureTab inflates each tab's custom view, and the
 * selection callbacks restyle it.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.BaseTabFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_landing_layout_nature.*
import kotlinx.android.synthetic.main.layout_homt_tab_item.view.*
import unnamed.AppUserManager
import unnamed.CategoryListView
import unnamed.EventNavigator
import unnamed.SensorsTracker
import unnamed.StringDecoder

class NatureLandingWallpaperFragment : BaseTabFragment(), CategoryListView {

    /**
     * The presenter is built on first access and gets this fragment as its CategoryListView.
     */
    private val presenterLazy: Lazy<HomePresenter> = lazy { HomePresenter(this) }
    private val homePresenter: HomePresenter get() = presenterLazy.value

    override fun getLayoutId() = R.layout.fragment_landing_layout_nature

    override fun initView() {
        super.initView()
        tabNatureTitle.text = StringDecoder.decode("")
        // The VIP entry is hidden while AppUserManager.canShowNewUserAd() returns true and shown
        // otherwise.
        tabNatureVip.visibility = if (AppUserManager.canShowNewUserAd()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // A tap navigates with the source page set on the EventHelper, then records a tracking
        // event.
        tabNatureVip.setOnClickListener {
            EventNavigator.navigate(requireContext(), EventHelper().apply {
                fromPage = StringDecoder.decode("")
            })
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        }

    }

    override fun loadData() {
        homePresenter.requestCategories(4)
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        setupTabs(categories)
        // Four or fewer categories hide the more-options icon. For example, 3 categories hide the
        // icon but keep the options row, and 5 leave both visible.
        if (categories.size <= 4) {
            baseTabMoreOptionsIcon.visibility = View.GONE
        }
        // A single category hides the options row and the icon.
        if (categories.size == 1) {
            baseTabOptions.visibility = View.GONE
            baseTabMoreOptionsIcon.visibility = View.GONE
        }
    }

    override fun createItemFragment(bean: CategoryBean): BaseFragment {
        return NatureLandingItemFragment(bean)
    }

    override fun onPageChanged(position: Int) {
        refreshTabs()
    }

    override fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions past the end of categories get no custom view, so the selection handlers skip
        // them through their null check.
        if (position < categories.size) {

            val item = LayoutInflater.from(activity?.applicationContext)
                .inflate(R.layout.layout_homt_tab_item, null)
            val txtInfo = categories[position].name
            item.tvTabItem.text = txtInfo
            // The tag keeps the tab's index on its view.
            item.tag = position
            tab.customView = item
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val customView = tab.customView
        if (customView != null) {
            customView.imgTabItem.visibility = View.VISIBLE
            tab.customView?.tvTabItem?.setTextColor(
                ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_sel_home_tab)
            )
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val customView = tab.customView
        if (customView != null) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's width does not
            // change when the selection moves.
            customView.imgTabItem.visibility = View.INVISIBLE
            tab.customView?.tvTabItem?.setTextColor(
                ContextCompat.getColor(activity?.applicationContext!!, R.color.text_color_no_sel_home_tab)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

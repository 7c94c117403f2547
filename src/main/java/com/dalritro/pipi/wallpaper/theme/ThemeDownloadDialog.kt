/*
 * Shows a bottom popup for one theme with two swipeable pages, one for its icons and one for its
 * widgets, under a custom tab strip. onCreate runs a fixed sequence: doShouldDo fills the titles
 * and fragments, doCreateView binds the pager and builds the tabs, and doAction wires the close
 * button and tab styling. Each fragment receives the same themeBean, and selPos chooses the page
 * that opens first. onShow sends a tracking event that carries the theme id.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.dialog_theme_download.view.*
import kotlinx.android.synthetic.main.tab_theme_download.view.*
import unnamed.ActivityHelper
import unnamed.PayDialogView
import unnamed.SensorsTracker
import unnamed.StringDecoder

class ThemeDownloadDialog(
    activity: AppCompatActivity,
    var themeBean: ThemeBean,
    var selPos: Int = 0
) : BaseBottomPopupView(activity), PayDialogView {
    var context: AppCompatActivity = activity
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabTitles: ArrayList<String> = arrayListOf()
    val adapter by lazy { ViewPagerFragmentAdapter(context) }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_download
    }

    override fun onCreate() {
        super.onCreate()
        // The steps must run in this order, because doCreateView reads the titles and fragments
        // that doShouldDo has just filled.
        doShouldDo()
        doCreateView()
        doAction()
        onCreateEnd()
    }

    override fun onShow() {
        super.onShow()
        // This fires on every show, not only on the first create, so each display sends its own
        // event.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                themeBean.id.toString(),
                ActivityHelper.pageTagOf(context).info
            )
        )
    }

    override fun onCreateEnd() {

    }

    override fun doShouldDo() {
        // If apps is null, the decoded fallback replaces the count in the first title.
        tabTitles.add(
            "${themeBean.apps?.size ?: StringDecoder.decode("")}" + StringDecoder.decode("")
        )
        // The second title adds the widget and wps counts, with null counting as zero; for
        // example, 2 widgets and 3 wps give 5.
        tabTitles.add(
            "${
                (themeBean.widgets?.size ?: 0) +
                        (themeBean.wps?.size ?: 0)
            }" + StringDecoder.decode("")
        )
        fragments.add(
            ThemeDownloadIconItemFragment().apply { theme = themeBean })
        fragments.add(
            ThemeDownloadWidgetItemFragment().apply { theme = themeBean })
        // The fragments must be in the adapter before doCreateView attaches it, or the pager and
        // mediator would see no pages.
        adapter.setFragments(fragments)
    }

    lateinit var mediator: TabLayoutMediator

    override fun doCreateView() {
        vpThemeDownloadDialog.adapter = adapter
        // The pager has only two pages, so this limit keeps both of them alive.
        vpThemeDownloadDialog.offscreenPageLimit = 3
        // Each tab gets a custom view; the initially selected one is highlighted
        mediator = TabLayoutMediator(tbThemeDownloadDialog, vpThemeDownloadDialog) { tab, position ->
            if (position < tabTitles.size) {
                // The mediator calls this once per page, and titles are matched to pages by index.
                val positionReal = position
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.tab_theme_download, null)
                inflate.tvTabItem.text = tabTitles[positionReal]
                inflate.tag = positionReal
                tab.customView = inflate
                // The selection listener is only added later, in doAction, so it does not fire for
                // the first selection. This block styles the first tab instead.
                if (positionReal == selPos) {
                    inflate.tvTabItem?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    inflate.vLine?.visibility = View.VISIBLE
                }
            }
        }
        mediator.attach()
        // Passing false jumps straight to the page without a scroll animation.
        vpThemeDownloadDialog.setCurrentItem(selPos, false)
    }

    override fun doAction() {
        imgClose.setOnClickListener {
            dismiss()
        }
        tbThemeDownloadDialog.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs the mediator skipped because they had no title have no custom view, so they
                // get no styling.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.tvTabItem?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                tab.customView?.vLine?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.tvTabItem?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                tab.customView?.vLine?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}

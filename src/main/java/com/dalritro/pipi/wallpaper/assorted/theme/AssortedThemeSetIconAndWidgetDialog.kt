/*
 * A bottom popup that shows a theme's content as a tabbed pager, with a close button. onCreate
 * fills the tab titles and fragments, hands the fragments to the adapter, then binds the
 * ViewPager2 and TabLayout through a TabLayoutMediator. The mediator calls configureTab to inflate
 * a custom view for each tab, and the tab listener later switches that view's text colour and
 * underline as the selection moves. selPos sets both the first page and the tab drawn as selected.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeSetIconItemFragment
import unnamed.PayDialogView
import unnamed.StringUtils2

class AssortedThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    themeBean: ThemeBean,
    selPos: Int = 0
) : PayDialogView, BaseBottomPopupView(context) {

    /**
     * Kept parallel with tabTitles: the title at index i labels the fragment at index i.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val tabTitles: MutableList<String> = mutableListOf()
    val adapter by lazy { ViewPagerFragmentAdapter(context) }
    lateinit var mediator: TabLayoutMediator
    var themeBean:ThemeBean = themeBean
    /**
     * The page opened first, the tab styled as selected in configureTab, and the value passed to
     * onSelectionChanged on show.
     */
    var selPos:Int = selPos

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position: Int = tab.position
                onSelectionChanged(position)
                // Only tabs that configureTab gave a custom view are restyled.
                if (tab.customView == null) return
                val findViewById = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                findViewById?.setTextColor(Color.parseColor(StringUtils2.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility=View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                val findViewById = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                findViewById?.setTextColor(Color.parseColor(StringUtils2.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility=View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * loadTabs must fill the adapter before setupViewPager attaches the mediator, since attach
     * builds one tab per adapter item. The listener is added after attach and after
     * setCurrentItem, so it is not called for the starting selection. configureTab styles that tab
     * directly instead.
     */
    override fun onCreate() {
        super.onCreate()
        loadTabs()
        setupViewPager()
        setListeners()
        onDismiss()
    }

    override fun onShow() {
        super.onShow()
        onSelectionChanged(selPos)
    }

    override fun loadTabs() {

        // The title is the theme's app count followed by a decoded suffix. A decoded fallback
        // stands in for the count when apps is null.
        tabTitles.add("${themeBean.apps?.size ?: StringUtils2.decode("")}${StringUtils2.decode("")}")

        fragments.add(ThemeSetIconItemFragment().apply {
            theme = themeBean
        })
        adapter.setFragments(fragments)
    }

    override fun setupViewPager() {
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).apply {
            setAdapter(this@AssortedThemeSetIconAndWidgetDialog.adapter)
            offscreenPageLimit = 1
        }
        mediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeSetIconAndWidgetDialog),
            findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog)
        ) { tab, position ->
            configureTab(tab, position)
        }.apply { attach() }
        // With smoothScroll false the pager jumps with no animation. ViewPager2 clamps the index
        // to the existing pages, so with one page any selPos opens page 0.
        findViewById<ViewPager2>(R.id.vpThemeSetIconAndWidgetDialog).setCurrentItem(selPos, false)
    }

    /**
     * Positions without a title get no custom view and keep the TabLayout's default look.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (position < tabTitles.size) {
            val tabView = LayoutInflater.from(context).inflate(R.layout.tab_theme_download, null)
            val tabText = tabTitles[position]
            tabView.findViewById<TextView>(R.id.tvTabItem).text = tabText
            // The tag records the tab's position on its view.
            tabView.tag = position
            tab.customView = tabView
            if (position == selPos){
                tabView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringUtils2.decode("")))
                tabView.findViewById<View>(R.id.vLine)?.visibility=View.VISIBLE
            }
        }
    }

    override fun onDismiss() {
    }

    private fun onSelectionChanged(position: Int) {
    }

}

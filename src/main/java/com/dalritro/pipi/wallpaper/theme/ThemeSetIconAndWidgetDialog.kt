/*
 * A bottom popup that shows a theme's icons and widgets on two tabs, each page a fragment in a
 * ViewPager2 whose tab headers are built by a TabLayoutMediator. initView fills the titles and
 * fragments first, then wires the pager and mediator that read them, then adds listeners.
 * Selecting a tab recolours its custom header and toggles its underline. Showing the popup and
 * every tab selection each send a tracking event carrying the theme id. Views are looked up
 * through a per-instance id cache.
 */
package com.dalritro.pipi.wallpaper.theme

import android.annotation.SuppressLint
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
import unnamed.PayDialogView
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 *  主题图标和小组件的选择弹窗
 *  @param themeBean 主题数据
 *  @param selPos  定位位置 0 图标  1 小组件
 */
class ThemeSetIconAndWidgetDialog(
    context: AppCompatActivity,
    themeBean: ThemeBean,
    selPos: Int = 0
) : BaseBottomPopupView(context), PayDialogView {
    /**
     * Holds views already found by findCachedView, keyed by view id, until clearViewCache empties
     * it.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    var themeBean = themeBean
    /**
     * Index of the tab to open on, 0 for icons and 1 for widgets; it drives the initial highlight,
     * the starting page and the first tracking event.
     */
    var selPos = selPos
    lateinit var mediator: TabLayoutMediator

    override fun initView() {
        super.initView()
        // Must run before setupViewPager, because the mediator's callback reads tabTitles and the
        // adapter needs its fragments before it is attached.
        populateTabsAndPages()
        setupViewPager()
        initListeners()
        onPopupDismissed()
    }

    override fun onShow() {
        super.onShow()

        // Reports the starting tab once the popup is visible; later changes are reported from
        // onTabSelected.
        reportSelection(selPos)
    }

    private var fragments: MutableList<Fragment> = ArrayList()
    private var tabTitles: MutableList<String> = ArrayList()
    /**
     * Created on first access, which happens in populateTabsAndPages.
     */
    val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(context) }
    override fun initListeners() {
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener { // 点击关闭
            destroy()
        }
        (findCachedView(R.id.tbThemeSetIconAndWidgetDialog) as TabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            @Suppress("DEPRECATION")
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Reports before the customView check, so selections are tracked even for tabs
                // without a custom header.
                reportSelection(tab.position)

                // Tabs at positions past tabTitles get no custom view from the mediator and are
                // left unstyled.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.run {
                        setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                    findViewById<View>(R.id.vLine)?.run {
                        visibility = View.VISIBLE
                    }
                }
            }

            @Suppress("DEPRECATION")
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.run {
                        setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                    findViewById<View>(R.id.vLine)?.run {
                        visibility = View.GONE
                    }
                }
            }

            // Reselecting the current tab sends no event and changes no styling.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set_icon_widget
    }

    override fun onPopupDismissed() {

    }

    @SuppressLint("ResourceType")
    override fun populateTabsAndPages() {
        // The title is the apps count followed by a decoded suffix; when apps is null, the elvis
        // operator puts a decoded string in place of the count.
        tabTitles.add(
            "${
                themeBean.apps?.size ?: StringDecoder.decode("")
            }${StringDecoder.decode("")
            }"
        )
        tabTitles.add(
            "${themeBean.widgets?.size ?: StringDecoder.decode("")}" + StringDecoder.decode("")
        )
        // Fragment order must match title order, with icons at 0 and widgets at 1, because selPos
        // and reportSelection use the same indices.
        fragments.add(ThemeSetIconItemFragment().apply {
            theme = themeBean
        })
        fragments.add(ThemeSetWidgetItemFragment().apply {
            theme = themeBean
        })
        adapter.setFragments(fragments)
    }

    override fun setupViewPager() {
        (findCachedView(R.id.vpThemeSetIconAndWidgetDialog) as ViewPager2).adapter = adapter
        (findCachedView(R.id.vpThemeSetIconAndWidgetDialog) as ViewPager2).setOffscreenPageLimit(2)
        mediator =
            TabLayoutMediator(
                findCachedView(R.id.tbThemeSetIconAndWidgetDialog) as TabLayout,
                findCachedView(R.id.vpThemeSetIconAndWidgetDialog) as ViewPager2
            ) { tab, position ->
                if (position < tabTitles.size) {
                    @SuppressLint("InflateParams")
                    val tabView: View =
                        LayoutInflater.from(context)
                            .inflate(R.layout.tab_theme_download, null)
                    val tabItem = tabTitles[position]
                    val tvTabItem: TextView = tabView.findViewById(R.id.tvTabItem)
                    tvTabItem.text = tabItem
                    // The position is stored on the header view as its tag.
                    tabView.tag = position
                    tab.customView = tabView
                    // Only the header at selPos gets selected styling when built; the others keep
                    // the layout's default look until the listener restyles them.
                    if (position == selPos) {
                        tabView.findViewById<TextView>(R.id.tvTabItem)?.run {
                            setTextColor(Color.parseColor(StringDecoder.decode("")))
                        }
                        tabView.findViewById<View>(R.id.vLine)?.run {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        // Attaching builds the tabs from the adapter, so it must come before setCurrentItem for
        // the tab selection to follow the starting page.
        mediator.attach()

        (findCachedView(R.id.vpThemeSetIconAndWidgetDialog) as ViewPager2).setCurrentItem(selPos, false)
    }

    override fun execute() {
        super.execute()

    }

    /**
     * Returns a cached view when there is one. Otherwise it calls findViewById and caches only
     * non-null results, so a missing id is searched again on every call.
     */
    override fun findCachedView(id: Int): View? {
        val view: View?
        if (viewCache[id] != null) {
            view = viewCache[id]
        } else {
            view = findViewById(id)
            if (view != null) {
                viewCache.put(id, view)
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Maps index 0 and 1 to their own decoded labels and any other index to an empty string. For
     * example, tab 1 sends the second label together with the theme id.
     */
    private fun reportSelection(index: Int) {
        val eventId: String = StringDecoder.decode("")
        val identifier: String = StringDecoder.decode("")
        val defaultReportData = when (index) {
            0 -> {
                StringDecoder.decode("")
            }

            1 -> {
                StringDecoder.decode("")
            }

            else -> {
                ""
            }
        }
        SensorsTracker.track2(
            eventId,
            SensorsTracker.buildEvent(
                identifier,
                defaultReportData,
                StringDecoder.decode(""),
                themeBean.id.toString(),
            )
        )
    }
}

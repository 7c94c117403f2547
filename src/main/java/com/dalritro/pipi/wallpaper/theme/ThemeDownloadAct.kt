/*
 * Shows one theme's contents as two swipeable pages, an icon list and a widget list, with a tab
 * strip above them. readIntentExtras loads the theme and rebuilds both tab titles. initView,
 * initFragments and the tab listener all rely on that theme state. initView must run before
 * initFragments, because initFragments calls attach on the lateinit mediator that initView
 * creates. Tab styling is shared between the mediator's first-tab setup and the selection
 * listener.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import unnamed.SensorsTracker
import unnamed.StringDecoder

class ThemeDownloadAct : BaseActivity() {
    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    lateinit var tabLayoutMediator: TabLayoutMediator

    var themeBean: ThemeBean? = null

    /**
     * Index 0 holds icons and index 1 holds widgets, in the same order as tabTitles.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Default titles stay in use when no theme can be read from the intent.
     */
    private val tabTitles = mutableListOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).apply {
            // Falls back to decoded default text when either the theme or its title is null.
            text = themeBean?.themeTitle ?: StringDecoder.decode("")
        }
        findViewById<ViewPager2>(R.id.vpThemeSet).adapter = adapter
        // A limit of 3 exceeds the two pages, so both fragments stay created while swiping.
        findViewById<ViewPager2>(R.id.vpThemeSet).offscreenPageLimit = 3
        tabLayoutMediator =
            TabLayoutMediator(
                findViewById(R.id.tbThemeSet),
                findViewById<ViewPager2>(R.id.vpThemeSet)
            ) { tab, pos ->
                if (pos >= tabTitles.size) return@TabLayoutMediator
                val tabView =
                    LayoutInflater.from(this@ThemeDownloadAct).inflate(R.layout.tab_theme_set, null)
                tabView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[pos]
                tabView.tag = pos
                tab.customView = tabView
                // Gives the first tab the selected colour and underline up front, so it looks the
                // same as a tab styled by onTabSelected.
                if (pos == 0) {
                    tabView.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tabView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<TabLayout>(R.id.tbThemeSet).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                        ?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    // GONE rather than INVISIBLE, so the hidden underline takes no space in the
                    // tab.
                    tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            }
        )
    }

    override fun initFragments() {
        super.initFragments()
        fragments.add(ThemeDownloadIconItemFragment().apply {
            theme = this@ThemeDownloadAct.themeBean
        })
        fragments.add(ThemeDownloadWidgetItemFragment().apply {
            theme = this@ThemeDownloadAct.themeBean
        })
        // Both fragments get the same themeBean reference, which may be null if the extra was
        // missing.
        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()

        // Attach runs after the adapter has its fragments, so the mediator builds one tab per
        // page.
        tabLayoutMediator.attach()
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        try {
            // A missing extra casts null to a non-null type and throws. The catch then leaves
            // themeBean null and the titles unchanged.
            themeBean = intent.getSerializableExtra(ThemeDetailAct.themeBeanKey) as ThemeBean
            tabTitles.clear()
            // With five apps the title is "5" plus a decoded suffix. If the apps list is null,
            // decoded fallback text replaces the count.
            tabTitles.add("${themeBean?.apps?.size ?: StringDecoder.decode("")}${StringDecoder.decode("")}")
            tabTitles.add("${themeBean?.widgets?.size ?: StringDecoder.decode("")}${StringDecoder.decode("")}")
        } catch (e: Exception) {
            // Without a theme in the intent the default tab titles stay
        }
    }

    override fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so this event is sent on every
        // return to the screen.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }
}

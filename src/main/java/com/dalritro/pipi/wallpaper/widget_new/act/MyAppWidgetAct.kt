/*
 * Hosts a tabbed screen of widget pages: a ViewPager2 whose five fragments are created in
 * initFragments and shown through a shared adapter, with tabs built by a TabLayoutMediator.
 * setupContent must create pagerAdapter and tabMediator before initView or initFragments use them.
 * Tab headers use a custom layout whose text colour and indicator image are switched by the
 * selection listener. The close and guide buttons, and each tab selection, send a SensorsTracker
 * event first.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import unnamed.CourseWidgetLauncher
import unnamed.SensorsTracker
import unnamed.StringUtils2

/**
 * 自定义应用内小组件
 */
class MyAppWidgetAct : BaseActivity() {

    /**
     * Both are lateinit, so touching them before setupContent assigns them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private lateinit var tabMediator: TabLayoutMediator
    private var currentTab = 0
    /**
     * One decoded title per page, indexed by tab position in configureTab and onTabSelected, so
     * its size should match the number of fragments added in initFragments.
     */
    private var tabTitles = arrayOf(
        StringUtils2.decode(""),
        StringUtils2.decode(""),
        StringUtils2.decode(""),
        StringUtils2.decode(""),
        StringUtils2.decode("")
    )
    /**
     * This same list is handed to the adapter in setupContent and filled later in initFragments.
     * It is only appended to, never cleared.
     */
    private val fragments = mutableListOf<Fragment>()

    companion object Starter {

        // ctx should be an Activity, because the Intent carries no FLAG_ACTIVITY_NEW_TASK.
        fun start(ctx: Context) {
            val intent = Intent(ctx, MyAppWidgetAct::class.java)
            ctx.startActivity(intent)
        }

        // The mediator calls this for each page when it attaches. A position at or beyond
        // tabTitles.size keeps the default tab view. Position 0 gets the selected look up front
        // (black text, visible image) because the first page is the one shown initially.
        private fun MyAppWidgetAct.configureTab(tab: TabLayout.Tab, position: Int) {
            if (position < tabTitles.size) {
                val customView = LayoutInflater.from(this).inflate(R.layout.tab_item_common, null)

                customView?.run {
                    val titleTextView = findViewById<TextView>(R.id.tvTabItem)
                    titleTextView?.text = tabTitles[position]
                    tag = position

                    if (position == 0) {
                        titleTextView?.setTextColor(ContextCompat.getColor(this@configureTab, R.color.black))
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    }
                }

                tab.customView = customView
            }

        }

        // Jumps to page 0 without smooth scrolling, so the first page appears directly after a
        // reload.
        private fun MyAppWidgetAct.resetPagerPosition() {
            val targetVp = this.findViewById<ViewPager2>(R.id.myWidgetPager)
            targetVp?.setCurrentItem(0, false)
        }

        // Sends a tracking event, then closes this screen.
        private fun MyAppWidgetAct.onCloseClick(view: View) {
            SensorsTracker.track2(
                StringUtils2.decode(""),
                SensorsTracker.buildEvent(
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                )
            )
            finish()
        }

        // Sends a tracking event, then passes this activity to CourseWidgetLauncher.showAssorted.
        private fun MyAppWidgetAct.onGuideClick(view: View) {
            SensorsTracker.track2(
                StringUtils2.decode(""),
                SensorsTracker.buildEvent(
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                    StringUtils2.decode(""),
                )
            )
            CourseWidgetLauncher.showAssorted(this@onGuideClick)
        }

    }

    override fun getLayoutId() = R.layout.activity_my_app_widget_new

    override fun initView() {
        // 设置 viewPager
        findViewById<ViewPager2>(R.id.myWidgetPager).adapter = pagerAdapter
        // With five pages, a limit of 5 keeps every page's fragment alive, so switching tabs does
        // not recreate them.
        findViewById<ViewPager2>(R.id.myWidgetPager).offscreenPageLimit = 5
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.close)?.setOnClickListener { view ->
            onCloseClick(view)
        }

        findViewById<TextView>(R.id.tvGuide).setOnClickListener { view ->
            onGuideClick(view)
        }

        findViewById<MinAbleTabLayout>(R.id.myWidgetTab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.run {
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            this@MyAppWidgetAct,
                            R.color.black
                        )
                    )
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }

                // tab.position is used both as currentTab and as the index into tabTitles for the
                // event's title, so every position needs a title.
                currentTab = tab.position

                SensorsTracker.track2(
                    StringUtils2.decode(""),
                    SensorsTracker.buildEvent(
                        StringUtils2.decode(""),
                        StringUtils2.decode(""),
                        StringUtils2.decode(""),
                        StringUtils2.decode(""),
                        // 栏目名称
                        tabTitles[tab.position]
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs beyond tabTitles.size were never given a custom view, so there is nothing
                // to restyle.
                if (tab.customView == null) return
                tab.customView?.run {
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        Color.parseColor(
                            StringUtils2.decode("")
                        )
                    )
                    // INVISIBLE rather than GONE keeps the image's space, so the tab's width stays
                    // the same when it is deselected.
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
    }

    override fun initFragments() {
        // Detaching first keeps the mediator from rebuilding tabs while pages are added. The
        // attach at the end then builds one tab per page through configureTab.
        tabMediator.detach()
        fragments.add(
            MyWidgetFragment().apply {
                sourcePage = StringUtils2.decode("")
            }
        )
        fragments.add(
            MyWidgetFragment().apply {
                sourcePage = StringUtils2.decode("")
            }
        )
        fragments.add(
            MyWidgetFragment().apply {
                sourcePage = StringUtils2.decode("")
            }
        )
        fragments.add(
            MyWidgetFragment().apply {
                sourcePage = StringUtils2.decode("")
            }
        )

        // The fifth page is a category fragment rather than a MyWidgetFragment, which brings the
        // list to five entries to match tabTitles.
        fragments.add(
            WidgetCategoryFragment().apply {
                categoryCode = StringUtils2.decode("")
                superWidgetDetailFlag = true
            }
        )

        // setFragments returns the adapter, so the notify can be chained. With five fragments the
        // range covers positions 0 to 4.
        pagerAdapter.setFragments(fragments).notifyItemRangeChanged(0, fragments.size)

        tabMediator.attach()

        // Posted so the reset runs after the pager has laid out the new pages. The null-safe
        // lookup skips it if the pager view is absent.
        findViewById<ViewPager2>(R.id.myWidgetPager)?.post {
            resetPagerPosition()
        }
    }

    override fun setupContent() {
        // The adapter starts over the still-empty fragments list. The mediator is only created
        // here, and initFragments attaches it.
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        tabMediator = TabLayoutMediator(
            findViewById(R.id.myWidgetTab),
            findViewById(R.id.myWidgetPager),
        ) { tab, position ->
            configureTab(tab, position)
        }
    }
}

/*
 * Runs the app's main tab screen: a ViewPager2 of fragments driven by a TabLayout, both built from
 * the tab list that TabRepository returns. setupContent marks the companion as initialized,
 * creates the ad and startup helpers, fills the fragment list from the tab beans and registers for
 * EventBus. initView hands that same list to the pager adapter, so setupContent must have run
 * first. Selecting a tab restyles its custom view and notifies the fragment, while EventBus
 * messages about ads, popups, page changes and VIP status go to MainPopHelper, the pager and the
 * desk banners.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdEvent
import unnamed.AppShareHelper
import unnamed.AppUserManager
import unnamed.DeviceVipInfo
import unnamed.DialogFactory
import unnamed.EventNavigator
import unnamed.AppHelper2
import unnamed.MainView
import unnamed.PageSelectEvent
import unnamed.PopupDismissEvent
import unnamed.PopupShowEvent
import unnamed.RecyclerHelper
import unnamed.SensorsTracker
import unnamed.StartupHelper
import unnamed.StringDecoder
import unnamed.TabBean
import unnamed.TabRepository
import unnamed.ThemeTracker

class MainActivity : BaseActivity(), MainView {

    /**
     * Written only in onTabSelected, from the selected tab's label text.
     */
    private var currentTabName: String? = null
    /**
     * Becomes true once either desk banner is closed, and from then on
     * onMessageEvent(DeviceVipInfo) no longer shows the banners; deskHiddenState reads and writes
     * the same field.
     */
    private var deskHidden = false
    private var adManage: MainActivityAdManage? = null
    private var startupHelper: StartupHelper? = null
    /**
     * True between onStart and onStop rather than onResume and onPause; setResumedFlag can also
     * set it from outside.
     */
    var resumed = false
        private set

    /**
     * Holds only the tabs whose bean has a fragment, in tab order, and is the same list object
     * passed to the pager adapter.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val popHelper by lazy { MainPopHelper(this) }
    /**
     * Loaded once on first use; tab positions index this list directly, while pager pages come
     * from fragments, so the two line up only when every bean carries a fragment.
     */
    private val tabBeanList by lazy { TabRepository.getTabBeans() }

    /**
     * Exposes the live list rather than a snapshot, so later additions are visible to callers.
     */
    val fragmentList: List<Fragment>
        get() = fragments

    /**
     * Fragments that are not BaseFragment subclasses are passed over silently.
     */
    private fun showFragmentIfBase(fragment: Fragment) {
        if (fragment is BaseFragment) {
            fragment.onPageShown()
        }
    }

    /**
     * getTabAt returns null for an index outside the tab range, so a bad index from TabRepository
     * selects nothing rather than throwing.
     */
    private fun selectCurrentTab() {
        val index = TabRepository.findCurrentIndex(tabBeanList)
        Tag.log(StringDecoder.decode("") + index)
        tabLayout.getTabAt(index)?.select()
    }

    /**
     * Sends one tracking event on every onStart, and its last field takes one of two values
     * depending on whether the user holds any VIP.
     */
    private fun reportVipStatus() {
        val vip = AppUserManager.hasAnyVip()
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), if (vip) StringDecoder.decode("") else StringDecoder.decode("")))
    }

    /**
     * Appends without clearing, so a second call would add every fragment twice; setupContent
     * calls it once.
     */
    private fun collectFragments() {
        tabBeanList.forEach { tab ->
            val fragment = tab.fragment
            if (fragment != null) {
                fragments.add(fragment)
            }
        }
    }

    /**
     * currentTabIndex lives in the companion, so an index left over from another instance can fall
     * outside this list; the resulting exception is caught and nothing is shown.
     */
    private fun showCurrentFragment() {
        try {
            val fragment = tabBeanList[currentTabIndex].fragment
            if (fragment != null) {
                showFragmentIfBase(fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Back never finishes the activity directly: it opens the exit dialog, and super is not
     * called.
     */
    override fun onBackPressed() {
        DialogFactory.Builder(this).asCustom(ExitDialog(this)).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.log(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in setupContent.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the event is sticky, it reaches this activity even when posted before registration.
     * Removing it at once keeps it from being delivered again on a later registration. Only the
     * matching action with code 0 or 1 reaches popHelper.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdEvent) {
        Tag.log(StringDecoder.decode("") + event)
        EventBus.getDefault().removeStickyEvent(event)
        if (event.action == StringDecoder.decode("")) {
            if(event.code == 0 || event.code == 1){
                Tag.log(StringDecoder.decode("") +  event.code)
                popHelper.onMainResumed()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        resumed = true
        showCurrentFragment()
        reportVipStatus()
        // The tab listener fires only when the selection changes, so on returning to the screen an
        // already selected WidgetFragment is told here that it is visible again; the tag holds the
        // TabBean set in the mediator callback.
        val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
        val tabBean = tab?.customView?.tag as? TabBean
        val fragment = tabBean?.fragment
        if (fragment is WidgetFragment) {
            fragment.onHiddenChanged(false)
        }
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            AppHelper2.showFloatView(this)
        }
    }

    override fun initView() {
        // The feedback entry shows only when a user profile is cached.
        rlFeedback.visibility = if (AppUserManager.hasCachedUserProfile()) View.VISIBLE else View.GONE
        viewPager.adapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
        // Swiping is off, so pages change only through tab selection or setCurrentItem calls.
        viewPager.isUserInputEnabled = false
        // Keeps up to 10 pages on each side alive, so switching tabs does not recreate their
        // fragments.
        viewPager.offscreenPageLimit = 10
        tabLayout.setBackgroundColor(if (AppUserManager.isNatureTheme()) Color.parseColor(StringDecoder.decode("")) else Color.WHITE)
        // Runs once per tab when the mediator attaches, building the custom view and storing the
        // bean in its tag, which both listeners read back.
        val mediator = TabLayoutMediator(tabLayout, viewPager
        ) { tab: TabLayout.Tab, i: Int ->
            val bean = tabBeanList[i]
            val view = LayoutInflater.from(this@MainActivity).inflate(R.layout.main_tab_item, null)
            val imageView: ImageView = view.findViewById(R.id.main_iv_item_icon)
            val textView: TextView = view.findViewById(com.sunny.qtbz.R.id.main_tv_item_name)
            imageView.setImageResource(bean.iconRes)
            textView.text = bean.title
            view.tag = bean
            tab.customView = view
            val color: Int
            // Tab 0 starts styled as selected and the others as unselected; under the nature theme
            // only the colour differs and the typeface is left as inflated.
            if (i == 0) {
                if (AppUserManager.isNatureTheme()) {
                    color = Color.parseColor(StringDecoder.decode(""))
                } else {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    color = Color.parseColor(StringDecoder.decode(""))
                }
            } else {
                if (AppUserManager.isNatureTheme()) {
                    color = Color.parseColor(StringDecoder.decode(""))
                } else {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    color = Color.parseColor(StringDecoder.decode(""))
                }
            }
            textView.setTextColor(color)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs whose custom view is not yet set are skipped, since everything below reads
                // from that view.
                if (tab.customView == null) {
                    return
                }
                // Passing false jumps straight to the page without a scroll animation; the stored
                // index is what showCurrentFragment reads on the next onStart.
                viewPager.setCurrentItem(tab.position, false)
                currentTabIndex = tab.position
                val bean = tab.customView?.tag as TabBean
                val fragment: Fragment? = bean.fragment
                if (fragment != null) {
                    // onPageSelected runs before onPageShown for BaseFragment pages.
                    if (fragment is BaseFragment) {
                        fragment.onPageSelected()
                    }
                    showFragmentIfBase(fragment)
                }
                val tv = tab.customView?.findViewById<TextView>(com.sunny.qtbz.R.id.main_tv_item_name)
                currentTabName = tv?.text.toString()
                if (tab.customView != null) {
                    val imageView: ImageView? = tab.customView!!.findViewById(R.id.main_iv_item_icon)
                    imageView?.setImageResource(bean.selectedIcon)
                }
                val color: Int =
                    Color.parseColor(if (AppUserManager.isNatureTheme()) StringDecoder.decode("") else StringDecoder.decode(""))
                if (tab.customView != null) {
                    val tv: TextView? = tab.customView!!.findViewById(R.id.main_tv_item_name)
                    tv?.setTextColor(color)
                }
                val textView: TextView? = tab.customView?.findViewById(R.id.main_tv_item_name)
                textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Opening the theme tab hides the theme hint and records a tracking call; a widget
                // tab is told it is visible.
                if (fragment is ThemeFragment) {
                    themeHint.visibility = View.GONE
                    ThemeTracker.track()
                } else if (fragment is WidgetFragment) {
                    (bean.fragment as WidgetFragment).onHiddenChanged(false)
                }
                // The recycler shows only on either of the two mine tabs and is hidden on every
                // other tab.
                if (fragment is MineFragment || fragment is NatureMineFragment) {
                    RecyclerHelper.showRecycler()
                } else {
                    RecyclerHelper.hideRecycler()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Undoes the selected styling: the normal icon, the unselected colour and normal
                // weight, and a widget fragment is told it is hidden.
                val bean = tab.customView?.tag as TabBean
                if (tab.customView != null) {
                    val imageView: ImageView? = tab.customView!!.findViewById(R.id.main_iv_item_icon)
                    imageView?.setImageResource(bean.iconRes)
                }
                val color: Int =
                    Color.parseColor(if (AppUserManager.isNatureTheme()) StringDecoder.decode("") else StringDecoder.decode(""))
                if (tab.customView != null) {
                    val tv: TextView? = tab.customView!!.findViewById(R.id.main_tv_item_name)
                    tv?.setTextColor(color)
                }

                val textView: TextView? = tab.customView?.findViewById(R.id.main_tv_item_name)
                textView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                if (bean.fragment is WidgetFragment) {
                    bean.fragment.onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tabs exist only after attach, so any getTabAt call before this point returns null.
        mediator.attach()
        tabLayout.getTabAt(0)?.select()
        // Posting waits until the pager has been laid out; the startup popups come first, and then
        // the stored tab may replace the tab 0 selected just above.
        viewPager.post {
            popHelper.showStartupPopups()
            selectCurrentTab()
        }
        // The recycler helper attaches only when ads are not allowed.
        if (!AppUserManager.isAdAllowed()) {
            RecyclerHelper.attach(free_and_promotional)
        }
    }

    fun setResumedFlag(z: Boolean) {
        resumed = z
    }

    /**
     * Shared by every instance in the process. initialized is set in setupContent and never
     * cleared here, so once the first main screen is set up, isReady and shouldSkipAd both stay
     * true.
     */
    companion object bridge {
        var currentTabIndex = 0
        var initialized = false

        /** The main screen has been set up in this process. */
        fun isReady(): Boolean = initialized

        /** The launch interstitial is for the main screen's first start: not wanted once it is up. */
        fun shouldSkipAd(): Boolean = initialized
    }

    override fun initListener() {
        super.initListener()
        // The non-VIP desk image navigates through EventNavigator, while the VIP one opens
        // DeskAct.
        imgDesk4NoVip.setOnClickListener {
            EventNavigator.navigate(this, EventHelper())
        }
        imgDesk4Vip.setOnClickListener {
            DeskAct.start(this)
        }
        // Closing either banner sets deskHidden so that later VIP events do not bring it back.
        imgDeskClose.setOnClickListener {
            deskHidden = true
            clDesk.visibility = View.GONE
        }
        imgDeskVipClose.setOnClickListener {
            deskHidden = true
            clDeskVip.visibility = View.GONE
        }
        rlFeedback.setOnClickListener {
            AppShareHelper.shareFullReportNoDevice(this)
        }
    }

    /**
     * Posted so that the tabs exist first; when no tab holds a MainFragment, indexOfFirst gives -1
     * and nothing happens. Otherwise the tab is selected and its home view is reset.
     */
    fun selectMainTabLater() {
        tabLayout.post {
            val index = tabBeanList.indexOfFirst { it.fragment is MainFragment }
            if (index < 0) return@post
            tabLayout.getTabAt(index)?.select()
            (tabBeanList[index].fragment as? MainFragment)?.resetHomeTab()
        }
    }

    var deskHiddenState: Boolean
        get() = deskHidden
        set(value) { deskHidden = value }

    override fun setupContent() {
        // Set before anything else, so isReady and shouldSkipAd report true from this point on.
        initialized = true
        adManage = MainActivityAdManage(this)
        startupHelper = StartupHelper().apply { start(this@MainActivity) }
        collectFragments()
        // Registration comes after the fragment list is filled, so event handlers never see an
        // empty list.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageSelectEvent) {
        // Moves the pager without going through onTabSelected; any exception from the index is
        // ignored.
        try {
            val index = event.position
            viewPager.setCurrentItem(index, false)
        } catch (ignored: Exception) {
        }
        // With false as the second argument, the activities above this one are finished and this
        // activity stays.
        ActivityUtils.finishToActivity(this, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PopupShowEvent) {
        // Forwarded unchanged to the popup helper.
        popHelper.onPageTagChanged(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PopupDismissEvent) {
        // Each dismissed popup gives the helper a chance to show an insert ad.
        popHelper.maybeShowInsertAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(vc: DeviceVipInfo) {
        // Banners change only when none has been closed, no profile is cached and the ad config
        // exists with customerSwitch 1. A user with vip 0 sees the non-VIP banner and any other
        // value gets the VIP one; a null user leaves both as they were.
        if (!deskHidden && !AppUserManager.hasCachedUserProfile() && AdManager.getAdConfig()?.customerSwitch == 1) {
            val user = vc.deviceUserInfo
            if (user != null) {
                if (user.vip == 0) {
                    clDesk.visibility = View.VISIBLE
                    clDeskVip.visibility = View.GONE
                } else {
                    clDesk.visibility = View.GONE
                    clDeskVip.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * The MainView callback is implemented as a no-op.
     */
    override fun onTabIndexChanged(index: Int) {}
}

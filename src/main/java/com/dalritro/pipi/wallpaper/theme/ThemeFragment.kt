/*
 * Shows a tabbed theme screen whose tabs come from a presenter, with one ThemeItemFragment per tab
 * inside a ViewPager2. setTabs rebuilds tabBeans and fragments in the same order, fills the
 * adapter and attaches a mediator that inflates a custom view for each tab. Tab listeners switch
 * each tab between a highlighted and a plain style and refresh the page that becomes selected.
 * EventBus login events and the cached profile drive the header photo, and two click areas record
 * a tracking event before opening a customization screen or a tutorial.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.CourseWidgetLauncher
import unnamed.ImageLoader
import unnamed.LoginEvent
import unnamed.RecordData
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ThemePresenter
import unnamed.ThemeView

class ThemeFragment : BaseFragment(), ThemeView {

    /**
     * Built on first access, which is in loadData, and attaches this fragment as its view then, so
     * tab results come back through setTabs.
     */
    private val themePresenter by lazy {
        ThemePresenter().apply {
            attachView(this@ThemeFragment)
        }
    }
    private var tabBeans = ArrayList<ThemeTabBean>()
    /**
     * Lazy because it needs requireView(); it is first used in setTabs, after the view exists. The
     * callback reads tabBeans, so a position past its size gets no custom view.
     */
    val tabMediator: TabLayoutMediator by lazy {
        TabLayoutMediator(requireView().findViewById(R.id.tbTheme), requireView().findViewById(R.id.vpTheme), { tab, pos ->
            if (pos >= tabBeans.size
                || context == null
            ) {
                return@TabLayoutMediator
            }
            // The first tab starts out in the selected style
            val tabView = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)
            tabView?.let {
                it.findViewById<TextView>(R.id.tvTabItem)?.text = tabBeans[pos].name
                it.tag = pos
                // Only position 0 gets the selected style here, matching the pager's starting
                // page; later restyling is done by the listener in initListener.
                if (pos == 0) {
                    it.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
            }
            // The listeners later reach tvTabItem through tab.customView, so they only restyle
            // tabs given a view here.
            tab.setCustomView(tabView)
        })
    }
    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this@ThemeFragment)
    }
    private var fragments: MutableList<Fragment> = arrayListOf()
    /**
     * Delivered on the main thread because both branches load an image into a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            val profile = event.userProfile
            loadUserPhoto(profile)
        } else {
            ImageLoader.with(this)
                .load(R.mipmap.ic_mine_default_head_pic)
                .into(requireView().findViewById<CircleImageView>(R.id.imgThemePhoto))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun initData() {
        super.initData()
        // Balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_theme
    }


    override fun onPageSelected(position: Int) {

    }


    override fun onPageShown() {
        super.onPageShown()
        // Records a tracking event each time the page is shown.
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<MinAbleTabLayout>(R.id.tbTheme).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
                // Refreshes the page that has just become selected.
                refreshCurrentTab()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Records a tracking event, then opens the quick-icon customization activity.
        requireView().findViewById<FrameLayout>(R.id.srlCustomize).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
            startActivity(Intent(requireContext(), UserCustomizeQuickIconActivity::class.java))
        }

        requireView().findViewById<FrameLayout>(R.id.themeUseTheTutorial)
            .setOnClickListener {
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
                // Opens the tutorial with the flag set to true.
                CourseWidgetLauncher.showTheme(
                    requireContext(),
                    true
                )
            }

    }

    override fun loadData() {
        super.loadData()
        // This first access constructs the presenter and attaches the view.
        themePresenter.requestThemeTabs()
    }

    override fun setTabs(tabs: ArrayList<ThemeTabBean>) {
        // Results may arrive after the view is gone; then nothing is changed.
        view ?: return
        tabBeans.clear()
        tabBeans.addAll(tabs)

        // Index i in fragments and tabBeans refers to the same tab, which both the mediator and
        // refreshCurrentTab rely on; for example three tabs give three pages at positions 0, 1 and
        // 2.
        fragments.clear()
        for (tab in tabBeans) {
            val fragment = ThemeItemFragment().apply {
                setTabBean(tab)
            }
            fragments.add(fragment)
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        // Attaching after the adapter has its pages lets the mediator create one tab per page.
        tabMediator.attach()
    }

    override fun refreshCurrentTab() {
        try {
            // With no tab selected this is -1, which passes the size check; the index error that
            // follows, like a missing view from requireView, ends in the catch.
            val position = requireView().findViewById<MinAbleTabLayout>(R.id.tbTheme).selectedTabPosition
            if (position >= fragments.size) {
                return
            }
            val iFragment = fragments[position]
            // Only pages that are BaseFragment can be refreshed; any other page is left alone.
            if (iFragment is BaseFragment) {
                iFragment.refreshData()
            }
        } catch (_: Exception) {

        }


    }

    override fun setupViewPager() {
        super.setupViewPager()
        // Shows the cached photo straight away, before any LoginEvent arrives.
        val userInfo = AppUserManager.loadCachedUserProfile()
        if (userInfo != null) {
            loadUserPhoto(userInfo)
        }
        requireView().findViewById<ViewPager2>(R.id.vpTheme).adapter = adapter
        // Keeps up to two pages on each side of the current one alive, so nearby fragments are not
        // rebuilt when swiping.
        requireView().findViewById<ViewPager2>(R.id.vpTheme).offscreenPageLimit = 2
    }

    fun loadUserPhoto(profile: RecordData?) {
        profile ?: return
        // Nothing is loaded when the profile or its config is null; config.body is the image
        // source passed to the loader.
        val config = profile.config ?: return
        ImageLoader.with(this)
            .load(config.body)
            .into(requireView().findViewById<CircleImageView>(R.id.imgThemePhoto))
    }


}

/*
 * Hosts a three-tab pager for one theme passed in the intent. The wallpaper, icon and widget
 * fragments all receive the same ThemeBean, and each tab label is built from the size of the
 * theme's wps, apps or widgets list. initView binds the adapter to the ViewPager2 and builds the
 * TabLayoutMediator with custom tab views. initFragments then fills the adapter and attaches that
 * mediator, so it needs initView to have run first. A tab listener swaps the text colour and
 * underline view on selection, and a result for request code 100 is re-posted as an IntValue event
 * on the default EventBus.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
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
import org.greenrobot.eventbus.EventBus
import unnamed.IntValue
import unnamed.SensorsTracker
import unnamed.StringDecoder

class ThemeSetAct:BaseActivity() {
    private val fragments = arrayListOf<Fragment>()
    lateinit var mediator:TabLayoutMediator
    /**
     * Default labels, replaced once a theme is read. The mediator only labels positions below this
     * list's size.
     */
    private val tabTitles = mutableListOf<String>(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )
    val adapter by lazy {
        ViewPagerFragmentAdapter(this@ThemeSetAct)
    }
    var themeBean:ThemeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun useDefaultStatusBar(): Boolean {
        return false
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        try {
            // The cast throws if the extra is missing or of another type. Because the cast comes
            // before clear, the catch then leaves themeBean null and the default titles in place.
            themeBean = intent.getSerializableExtra(ThemeDetailAct.themeBeanKey) as ThemeBean
            tabTitles.clear()
            // Each label is the list size followed by a fixed suffix. A null list puts a decoded
            // fallback string where the count would be.
            tabTitles.add("${themeBean?.wps?.size ?: StringDecoder.decode("")}${StringDecoder.decode("")}")
            tabTitles.add("${themeBean?.apps?.size ?: StringDecoder.decode("")}${StringDecoder.decode("")}")
            tabTitles.add("${themeBean?.widgets?.size ?: StringDecoder.decode("")}${StringDecoder.decode("")}")
        } catch (e: Exception) {

        }
    }

    override fun initFragments() {
        super.initFragments()
        // The order must match tabTitles: position 0 is wallpapers, 1 is icons (apps) and 2 is
        // widgets.
        fragments.add(ThemeSetImgWallpaperItemFragment().apply {
            theme = themeBean
        })
        fragments.add(ThemeSetIconItemFragment().apply {
            theme = themeBean
        })
        fragments.add(ThemeSetWidgetItemFragment().apply {
            theme = themeBean
        })
        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()
        // mediator is lateinit and only assigned in initView. Calling this before initView throws
        // UninitializedPropertyAccessException.
        mediator.attach()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<TabLayout>(R.id.tbThemeSet).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Custom views exist only for positions below tabTitles.size. Any other tab keeps
                // its default look.
                if(tab.customView==null){
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView==null){
                    return
                }
                tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                tab.customView?.findViewById<View>(R.id.vLine)?.visibility = View.GONE
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }



    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).setText(themeBean?.themeTitle ?: StringDecoder.decode(""))
        findViewById<ViewPager2>(R.id.vpThemeSet).apply {
            adapter = this@ThemeSetAct.adapter
            // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does
            // not recreate them.
            offscreenPageLimit = 3
        }
        mediator =  TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbThemeSet),
            findViewById<ViewPager2>(R.id.vpThemeSet) ){
            tab,position->
            if (position<tabTitles.size){
                // The view is inflated with a null parent, so its root layout attributes are not
                // resolved against any container.
                val tabItemView = LayoutInflater.from(this).inflate(R.layout.tab_theme_set,null)
                tabItemView.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                tabItemView.tag = position
                tab.customView = tabItemView
                // Position 0 starts as the selected tab, so it gets the same colour and underline
                // here that onTabSelected would apply.
                if (position == 0){
                    tabItemView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    tabItemView.findViewById<View>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Sends a tracking event every time the activity becomes visible, including when the user
        // returns from another screen.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // The post happens for any resultCode, including cancellation, and data is never read.
            100->{
                EventBus.getDefault().post(IntValue())
            }
        }
    }

}

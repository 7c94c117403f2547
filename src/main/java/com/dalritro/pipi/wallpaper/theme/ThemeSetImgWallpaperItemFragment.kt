/*
 * Shows a preview of a theme's wallpaper and reacts to event bus messages by showing a toast and
 * moving the host activity's pager. theme must be set before initData, which registers on the
 * default bus and picks the theme's first wallpaper. initView loads that wallpaper's wpUrl into
 * imgPre, and onDestroy unregisters.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_theme_set_img_wallpaper_item.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ImageLoader
import unnamed.IntValue
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 类描述 : 主题设置壁纸项
 */
class ThemeSetImgWallpaperItemFragment : BaseFragment() {

    var sourceTag: String? = ""
    var theme: ThemeBean? = null
    var selectedWallpaper: ThemeWallpaperBean? = null

    private fun applySetWallpaper(view: View) {
        // The tracking event is sent on every click, before the null checks below.
        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ))
        theme?:return
        selectedWallpaper?:return

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any IntValue posted to the default bus triggers this on the main thread, whatever its value.
     * The safe calls skip the page switch when the fragment is detached or the activity has no
     * vpThemeSet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(wpApplyEvent: IntValue) {
        ToastUtils.showShort(StringDecoder.decode(""))
        try {
            (activity as? Activity)?.findViewById<ViewPager2>(R.id.vpThemeSet)?.setCurrentItem(1, true)
        }catch (e:Exception){

        }
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // An empty or missing wps list leaves selectedWallpaper unchanged, so initView may load
        // nothing.
        if (theme != null && theme?.wps?.isNotEmpty() == true) {
            selectedWallpaper = theme?.wps?.get(0)
        }
    }

    override fun initView() {
        super.initView()
        selectedWallpaper?.wpUrl?.let {
            ImageLoader.with(requireContext()).load(it).into(imgPre)
        }
    }

    override fun initListener() {
        super.initListener()
        tvSetWallpaper.setOnClickListener {
            applySetWallpaper(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_set_img_wallpaper_item

}

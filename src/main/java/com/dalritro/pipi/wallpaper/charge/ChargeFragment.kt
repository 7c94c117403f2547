/*
 * Hosts the charging animation inside an activity. initView puts ChargeManager's float view on the
 * window's decor view and starts the wallpaper video. onResume and onPause play and pause it, and
 * onDetach pauses it, clears isAnimShown and unregisters from EventBus. Any RefreshEvent finishes
 * the host activity.
 */
package com.dalritro.pipi.wallpaper.charge

import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.RefreshEvent
import unnamed.StringDecoder

/**
 *
 * @description: 充电Fragment
 */
class ChargeFragment : BaseFragment() {

    companion object {
        /**
         * Shared across instances: true from initView until onDetach.
         */
        var isAnimShown = false
    }

    override fun onDetach() {
        super.onDetach()
        Tag.info(StringDecoder.decode(""))
        ChargeManager.pausePlayer()
        isAnimShown = false
        // Pairs with registerEventBus; without it a RefreshEvent reaching a detached fragment
        // would make requireActivity throw.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        Tag.info(StringDecoder.decode(""))
        requireActivity().finish()
    }

    override fun onPause() {
        super.onPause()
        ChargeManager.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        ChargeManager.playVideo()
    }

    override fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        val rootView = requireActivity().window.decorView as ViewGroup
        rootView.addView(ChargeManager.buildFloatView(requireContext()))
        ChargeManager.applyWallpaperVideo(requireContext())
        isAnimShown = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_charge
    }
}

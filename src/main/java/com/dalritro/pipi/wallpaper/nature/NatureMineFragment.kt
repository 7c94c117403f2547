/*
 * Shows the user's own page: it restores a saved profile into the header when the view is built,
 * then keeps the header and the VIP texts in step through EventBus events. Login events save or
 * clear the profile as JSON in SharedPreferences under a key that loadUserInfo reads back.
 * DeviceVipInfo events fill the VIP texts. The fragment registers with EventBus in initView and
 * unregisters in onDestroyView, and that pairing must be kept. Click handlers open the login
 * dialog, settings, VIP navigation, app switching or the customer service link.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppHelper2
import unnamed.AppUserManager
import unnamed.DeviceVipInfo
import unnamed.DialogFactory
import unnamed.EventNavigator
import unnamed.IPage
import unnamed.ImageLoader
import unnamed.LinkOpener
import unnamed.LoginEvent
import unnamed.RecordData
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 我的
 */
class NatureMineFragment : BaseFragment(), IPage {

    var viewPagerAdapter: ViewPagerFragmentAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }

    override fun initListener() {
        super.initListener()
        // The login group only reacts when AppUserManager has no cached profile; once a profile is
        // cached, a click does nothing, so a logged-in user cannot reopen the dialog here.
        gpMineLogin.setGroupClickListener {
            if (!AppUserManager.hasCachedUserProfile()) {
                // The analytics event is sent before the dialog is shown, so it counts each
                // attempt to open login, not each completed login.
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                DialogFactory.Builder(requireContext())
                    .asCustom(LoginDialog(requireContext()))
                    .show()
            }
        }
        clSet.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        clMineVip.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // fromPage on the EventHelper tells the navigation target which screen the request
            // came from.
            EventNavigator.navigate(requireContext(), EventHelper().apply {
                fromPage = StringDecoder.decode("")
            })
        }
        clSwitch.setOnClickListener {
            startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
        }
        clMineQQ.setOnClickListener {
            LinkOpener.openLink(requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            val userProfile = event.userProfile
            updateUserInfo(userProfile)
            val json = GsonUtils.toJson(userProfile)
            Tag.log(StringDecoder.decode("") + json)
            SPUtils.getInstance().put(StringDecoder.decode(""), json)
        } else {
            AppUserManager.cachedUserProfile = null
            SPUtils.getInstance().remove(StringDecoder.decode(""))
            setDefaultUserInfo()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun initView() {
        super.initView()
        // The stored profile is drawn before registering, so any later LoginEvent overwrites it
        // rather than being overwritten by it.
        loadUserInfo()
        // init register EventBus
        EventBus.getDefault().register(this)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The device info it requests is what fills tvVipInfo and tvVipGuide when a DeviceVipInfo
        // event is handled.
        AppUserManager.requestDeviceInfo()
    }

    override fun onRefreshUi() {
        super.onRefreshUi()
        // The VIP entry is hidden whenever the new-user ad may be shown, and it is visible
        // otherwise.
        clMineVip.setVisibility(if (AppUserManager.canShowNewUserAd()) View.GONE else View.VISIBLE)
        // The label text depends on whether the APK channel equals one fixed value.
        tvCaseView.text = StringDecoder.decode(if (AppHelper2.channelFromApk2 == StringDecoder.decode("")) "" else "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceVipInfo) {
        val deviceVipInfo = event.deviceUserInfo
        if (deviceVipInfo != null) {
            if (deviceVipInfo.vip == 0) {
                tvVipInfo.text = StringDecoder.decode("")
                tvVipGuide.text = StringDecoder.decode("")
            } else {
                tvVipInfo.text = deviceVipInfo.vipDoc
                tvVipGuide.text = StringDecoder.decode("")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here, and not in onDestroy, stops handlers that write to the layout's
        // views from running after those views are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onPageError(res: Int) {
    }

    /**
     * Resets the header to the bundled default avatar and a fixed name after logout.
     */
    private fun setDefaultUserInfo() {
        ImageLoader.withFragment(this)
            .load(R.mipmap.ic_mine_default_head_pic)
            .into(imgMineHead)
        tvMineName.text = StringDecoder.decode("")
    }

    private fun loadUserInfo() {
        val json =
            SPUtils.getInstance().getString(StringDecoder.decode(""))
        // A missing or empty stored value leaves the header as the layout defines it and leaves
        // the cached profile untouched.
        if (!TextUtils.isEmpty(json)) {
            val ds =
                GsonUtils.fromJson<RecordData?>(
                    json,
                    RecordData::class.java
                )
            Tag.log(StringDecoder.decode("") + ds)
            // The restored profile also goes into AppUserManager's cache, which the login click
            // handler checks through hasCachedUserProfile.
            AppUserManager.cachedUserProfile = ds
            updateUserInfo(ds)
        }
    }

    /**
     * The avatar URL comes from config.body and the nickname from config.prefix. A null profile or
     * config blanks the name. A null avatar keeps whatever image is already shown, so it does not
     * fall back to the default.
     */
    private fun updateUserInfo(deviceInfo: RecordData?) {
        val avatar = deviceInfo?.config?.body
        val nickName = deviceInfo?.config?.prefix
        tvMineName.text = nickName ?: ""
        if (avatar != null) {
            ImageLoader.withContext(requireContext())
                .load(avatar)
                .into(imgMineHead)
        }
    }

    private fun createWallPaperIntent(cate: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        val title = when (cate) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        intent.putExtra(StringDecoder.decode(""), title)
        return intent
    }

}

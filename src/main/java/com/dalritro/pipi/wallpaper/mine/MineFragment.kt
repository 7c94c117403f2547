/*
 * Builds the "mine" page: the user's name and avatar, VIP text, and entries that open other
 * screens or external links. On initData the cached profile is bound to the views and the fragment
 * registers with EventBus. After that, LoginEvent either binds and stores a new profile or clears
 * it, and DeviceVipInfo updates the VIP text. Most click handlers record a SensorsTracker event
 * before they navigate. Registration in initData pairs with unregistration in onDestroyView, and
 * every handler calls requireView, so they rely on the view existing while they run.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.DeviceVipInfo
import unnamed.DialogFactory
import unnamed.EventNavigator
import unnamed.FragmentCallbacks
import unnamed.IgnoredEvent
import unnamed.ImageLoader
import unnamed.LinkOpener
import unnamed.LoginEvent
import unnamed.RecordData
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * Implements FragmentCallbacks through refreshDeskVisibility and onPageSelected; onPageSelected
 * has an empty body here.
 */
class MineFragment : BaseFragment(), FragmentCallbacks {

    /**
     * Shows the desk icon only when an ad config exists and its customerSwitch is exactly 1. A
     * null config (through bean?.) or any other value, such as 0, sets it to GONE.
     */
    override fun refreshDeskVisibility() {
        val imgMineDesk = requireView().findViewById<ImageView>(R.id.imgMineDesk)
        val bean = AdManager.getAdConfig()
        imgMineDesk.visibility = if (bean?.customerSwitch == 1) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }

    /**
     * The cached profile is bound before registering, so the views show stored data at once. A
     * LoginEvent posted before register() is not delivered here, because the subscriber is not
     * sticky.
     */
    override fun initData() {
        super.initData()
        loadUserInfo()
        EventBus.getDefault()
            .register(this)
    }

    /**
     * Records a page-view tracking event each time the page becomes visible.
     */
    override fun onPageShown() {
        super.onPageShown()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
            )
        )
    }
    override fun onPageStop() {
        super.onPageStop()
        // Hides any progress bar left showing when the page stops, so it does not stay on screen
        // after leaving.
        AppUserManager.hideProgressBar()
    }
    override fun initListener() {
        super.initListener()
        val gpMineLogin = requireView().findViewById<Group>(R.id.gpMineLogin)
        setGroupClickListener(gpMineLogin) {
            // Opens LoginDialog only when no cached profile exists; taps from a logged-in user do
            // nothing.
            if (!AppUserManager.hasCachedUserProfile()) {
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")
                        , StringDecoder.decode("")))
                DialogFactory.Builder(requireContext())
                    .asCustom(LoginDialog(requireContext()))
                    .show()
            }
        }
        requireView().findViewById<TextView>(R.id.tvMineCollect).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")))
            // Tag 1 picks the list type inside createWallpaperIntent; the download entry below
            // passes 3 to get a different type.
            startActivity(createWallpaperIntent(1))
        }
        requireView().findViewById<TextView>(R.id.tvMineDownload).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")))
            startActivity(createWallpaperIntent(3))
        }
        requireView().findViewById<TextView>(R.id.tvMineAttention).setOnClickListener {
            // context?.let skips navigation if the fragment is no longer attached, where
            // requireContext would throw.
            context?.let {
                val intent = Intent(it, MyAttentionSubjectAct::class.java)
                startActivity(intent)
            }
        }
        requireView().findViewById<ImageView>(R.id.imgMineSet).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.imgVip).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")))
            // The VIP entry does not start an activity itself; it passes an EventHelper carrying
            // fromPage to EventNavigator, which chooses the destination.
            val context = requireContext()
            val helper = EventHelper()
            helper.fromPage = StringDecoder.decode("")
            EventNavigator.navigate(context, helper)

        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineHistory).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")))
            startActivity(Intent(requireContext(), HasSetHistoryActivity::class.java))
        }

        requireView().findViewById<ConstraintLayout>(R.id.clSwitch).setOnClickListener {
            startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineMake).setOnClickListener {
            startActivity(Intent(requireContext(), MakeHistoryListActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineQQ).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")))
            // The LinkType value decides which external link LinkOpener opens; requireActivity
            // throws if the fragment is detached.
            LinkOpener.openLink(requireActivity(),LinkType.QQ_GROUP)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineDouYin).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")
                    , StringDecoder.decode("")))
            LinkOpener.openLink(requireActivity(),LinkType.DOU_YIN)
        }
        // Unlike the QQ and DouYin entries, this one records no tracking event before opening its
        // link.
        requireView().findViewById<ConstraintLayout>(R.id.clMineKuaiShou).setOnClickListener {
            LinkOpener.openLink(requireActivity(),LinkType.KUAI_SHOU)
        }

        requireView().findViewById<ImageView>(R.id.imgMineDesk)
            .setOnClickListener { DeskAct.start(requireContext()) }
    }

    /**
     * ThreadMode.MAIN is needed because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // On login the profile is bound, logged as JSON and saved in SPUtils under a fixed key. On
        // logout the in-memory cache and that stored entry are both cleared, the views are reset
        // and a toast is shown.
        if (event.isLogin) {
            val userData = event.userProfile
            bindUserInfo(userData)
            val json = GsonUtils.toJson(userData)
            Tag.logDefault(StringDecoder.decode("") + json)
            SPUtils.getInstance().put(StringDecoder.decode(""), json)
        } else {
            AppUserManager.cachedUserProfile = null
            SPUtils.getInstance().remove(StringDecoder.decode(""))
            resetLoginView()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * A null deviceUserInfo leaves the VIP views unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeviceVipInfo) {
        val deviceUserInfo = event.deviceUserInfo
        if (deviceUserInfo != null) {
            // vip 0 sets fixed texts in both views. Any other value, for example 1, shows the
            // server-supplied vipDoc in tvVipInfo and a fixed guide text.
            if (deviceUserInfo.vip == 0) {
                requireView().findViewById<TextView>(R.id.tvVipInfo).setText(StringDecoder.decode(""))
                requireView().findViewById<TextView>(R.id.tvVipGuide).setText(StringDecoder.decode(""))
            } else {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = deviceUserInfo.vipDoc
                requireView().findViewById<TextView>(R.id.tvVipGuide)
                    .setText(StringDecoder.decode(""))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IgnoredEvent) {}

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Unregisters here rather than in onDestroy, so handlers that call requireView stop receiving
     * events once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPageSelected(position: Int) {}

    //----------------------------------------- 当前类私有方法  --------------------------------------
    private fun loadUserInfo() {
        val userData = AppUserManager.loadCachedUserProfile()
        if (userData != null) {
            bindUserInfo(userData)
        }
    }

    /**
     * Both the avatar URL (config.body) and the name (config.prefix) come from config. A null
     * userData or null config gives an empty name and leaves the current avatar as it is.
     */
    private fun bindUserInfo(userData: RecordData?) {
        var headImage: String? = null
        var name: String? = null
        if (userData != null) {
            headImage = if (userData.config != null) {
                userData.config.body
            } else {
                null
            }
            if (userData.config != null) {
                name = userData.config.prefix
            }
        }
        // Example: a config with prefix null and body set gives an empty name, while the avatar
        // still loads from body.
        requireView().findViewById<TextView>(R.id.tvMineName).text = name ?: ""
        if (headImage != null) {
            ImageLoader.with(requireContext())
                .load(headImage)
                .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        }
    }

    /**
     * Restores the bundled default avatar and a fixed name text; this undoes what bindUserInfo
     * displayed.
     */
    private fun resetLoginView() {
        ImageLoader.with(this)
            .load(R.mipmap.ic_mine_default_head_pic)
            .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        requireView().findViewById<TextView>(R.id.tvMineName).text = StringDecoder.decode("")
    }

    /**
     * Maps tag through the when block to the type string that WallPaperListActivity receives as an
     * extra. Tags 0 to 3 each select their own value and any other tag falls to else; this
     * fragment passes only 1 and 3.
     */
    private fun createWallpaperIntent(tag: Int): Intent {
        // Uses the nullable context property, unlike the requireContext calls elsewhere in this
        // fragment.
        val intent = Intent(context, WallPaperListActivity::class.java)
        val type = when (tag) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 ->StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        intent.putExtra(StringDecoder.decode(""), type)
        return intent
    }
}

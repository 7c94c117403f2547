/*
 * Lets a user turn on TransparentWallpaperService2 as the live wallpaper and records when it took
 * effect. Tapping the setup view stores a preference and logs a tracking event. Users with none of
 * the three VIP flags then get a toast and are routed through EventNavigator, while the others go
 * through a runtime permission request. Once permission is granted, success is recorded at once if
 * the service is already the active wallpaper; otherwise an external screen is launched with
 * request code 100, and the check is repeated in onActivityResult. The activity stays on the
 * EventBus from loadData until onDestroy, so a GrantEvent can restart the permission request and a
 * PageDescriptor can open an exchange dialog.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityHelper
import unnamed.AppUserManager
import unnamed.EventNavigator
import unnamed.ExchangeHelper
import unnamed.FullScreenAdController
import unnamed.GrantEvent
import unnamed.PageDescriptor
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TransparentActivity : BaseActivity() {

    companion object {
        /**
         * The tag defaults to PageTag.UNKNOWN and travels in the intent through ActivityHelper, so
         * the started activity can use it as pageTag for tracking and success recording.
         */
        fun start(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TransparentActivity::class.java)
            ActivityHelper.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transparent
    }

    override fun initListener() {
        super.initListener()
        findViewById<RelativeLayout>(R.id.transparent_screen_setup).setOnClickListener {
            // The preference is written before the access check, so it is stored whether or not
            // the user gets past the VIP gate.
            SPUtils.getInstance().put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            checkAccessAndRequest()
        }
    }

    override fun loadData() {
        super.loadData()
        // Registration here pairs with the unregister call in onDestroy, so the subscribers below
        // receive nothing before loadData runs.
        EventBus.getDefault().register(this)
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null, StringDecoder.decode(""), null, null, 0,
                pageTag.info
            )
        )
    }

    private fun checkAccessAndRequest() {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null, null, 0,
                pageTag.info
            )
        )
        // Only users with none of the three VIP flags are blocked, and any single flag is enough
        // to reach the permission request.
        if (!AppUserManager.hasVipOne() && !AppUserManager.hasVipTwo() && !AppUserManager.hasVipThree()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            // fromPage is set to PageTag.TRANSPARENT.des, which is the value
            // onMessageEvent(PageDescriptor) compares against before it shows the exchange dialog.
            EventNavigator.navigate(this, EventHelper().apply { fromPage = PageTag.TRANSPARENT.des })
        } else {
            requestPermissions()
        }
    }

    private fun requestPermissions() {
        // A denial only shows a toast, and the request runs again when a GrantEvent arrives.
        PermissionUtils.permission(StringDecoder.decode(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    setTransparentWallpaper()
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }).request()
    }

    private fun setTransparentWallpaper() {
        // When the service is already the active wallpaper, nothing is launched and success is
        // recorded straight away.
        if (isWallpaperActive()) {
            WallPaperModuleHelper.recordSetSuccess(
                this@TransparentActivity,
                SetSuccessScene.TRANSPARENT_WALLPAPER,
                null,
                pageTag
            )
        } else {
            val intent = Intent(StringDecoder.decode(""))
            intent.putExtra(
                StringDecoder.decode(""),
                ComponentName(applicationContext, TransparentWallpaperService2::class.java)
            )
            FullScreenAdController.enableSkipAd()
            // Request code 100 must match the check in onActivityResult, or the success path there
            // never runs.
            startActivityForResult(intent, 100)
        }
    }

    private fun isWallpaperActive(): Boolean {
        val wpm = WallpaperManager.getInstance(applicationContext)
        // WallpaperManager returns null wallpaperInfo when no live wallpaper is set, and in that
        // case the check is false.
        val info = wpm?.wallpaperInfo ?: return false
        if (applicationContext != null) {
            // The service class name and the package must both match, ignoring case, so a service
            // of the same name in another package does not count.
            return TransparentWallpaperService2::class.java.name.equals(
                info.serviceName,
                true
            ) &&
                    (applicationContext.packageName.equals(info.packageName, true))
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, and success depends only on whether the service is now
        // active, so a cancelled screen records nothing.
        if (requestCode == 100 && isWallpaperActive()) {
            WallPaperModuleHelper.recordSetSuccess(
                this@TransparentActivity,
                SetSuccessScene.TRANSPARENT_WALLPAPER,
                null,
                pageTag
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 功能描述：监听事件的接受
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GrantEvent) {
        // This runs the permission request again without repeating the VIP check.
        requestPermissions()
    }

    /**
     * 功能描述：监听事件的接受
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageDescriptor) {
        // Only events whose fromPageDes equals the value set in checkAccessAndRequest are handled,
        // and the dialog appears only when ExchangeHelper is enabled and hasVipOne is false.
        if (event.fromPageDes == PageTag.TRANSPARENT.des) {
            if (ExchangeHelper.isEnabled() && !AppUserManager.hasVipOne()) {
                ExchangeHelper.showDialog(this)
            }
        }
    }
}

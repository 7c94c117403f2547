/*
 * Shows an about screen with a title, a version label and the app name. Rows open a web page or
 * one of two share helpers. In test mode, logo taps are counted in `clickCount`, and a main-looper
 * handler resets the count to zero whenever its delayed message arrives.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.AppHelper2
import unnamed.AppShareHelper
import unnamed.AppUserManager
import unnamed.StringDecoder
import unnamed.WebLauncher

class AboutAct : BaseActivity() {

    var clickCount = 0
    /**
     * Any message it handles sets the count back to zero; onLogoClick queues one 500 ms after each
     * tap, so the count only grows while taps come within 500 ms of each other.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            clickCount = 0
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        // Version label is a decoded prefix followed by the app's version name.
        val aboutVersion = StringDecoder.decode("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutVersion).text = aboutVersion
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun initListener() {
        super.initListener()
        // 免责声明
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener(this::onShareInfoClick)
        // 用户协议
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener(this::onUserAgreementClick)
        // 隐私政策
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener(this::onPolicyClick)
        // Logo
        findViewById<ImageView>(R.id.imgAboutLogo).setOnClickListener(this::onLogoClick)
    }

    private fun onShareInfoClick(view: View) {
        val appParam = StringDecoder.decode("")
        val systemTypeName = AppUserManager.getSystemTypeName()
        // The URL joins decoded pieces around the system type name and the app parameter: prefix,
        // type, separator, parameter, suffix.
        val shareInfoUrl =
            StringDecoder.decode("") + systemTypeName + StringDecoder.decode("") + appParam + StringDecoder.decode("")
        WebLauncher.launch(this, shareInfoUrl)
    }

    private fun onUserAgreementClick(view: View) {
        AppShareHelper.shareWithOverrideInfo(this)
    }

    private fun onPolicyClick(view: View) {
        AppShareHelper.shareWithCustomOrDefault(this)
    }

    private fun onLogoClick(view: View) {
        // Taps do nothing outside test mode, or once the device id view is already visible.
        if (!AppHelper2.isTestMode()) {
            return
        }
        if (findViewById<TextView>(R.id.tvDevicesId).visibility == View.VISIBLE) {
            return
        }
        // Clearing pending messages before counting restarts the 500 ms reset window on every tap.
        handler.removeCallbacksAndMessages(null)
        clickCount++
        handler.sendEmptyMessageDelayed(4096, 500)
    }

}

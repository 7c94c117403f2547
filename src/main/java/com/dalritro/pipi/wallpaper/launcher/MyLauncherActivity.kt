/*
 * Splash screen that animates a progress bar while SdkCore shows its agreement prompt, then routes
 * on the result. startLaunchFlow turns the ActivityCallback into 200 on success or 500 on status
 * 2, and initData maps these to launchMain or launchGuestMode. launchMain tracks an event, records
 * the launch and hands off to LauncherPresenter. Back is ignored when a boolean intent extra is
 * set.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.ActivityCallback
import unnamed.AppUserManager
import unnamed.SdkCore
import unnamed.SensorsTracker
import unnamed.StringDecoder

class MyLauncherActivity : BaseOldActivity() {

    companion object{
        @JvmField
        val EXTRA_KEY: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_SOURCE: String = StringDecoder.decode("")
    }

    /**
     * Reads false when the extra is absent, so back then behaves normally.
     */
    private val isAirpodsBluetooth by lazy { intent.getBooleanExtra (StringDecoder.decode("") ,false) }
    /**
     * Lazy, so the presenter is only built once launchMain runs.
     */
    private val launcherPresenter by lazy {LauncherPresenter(
        this)}

    private fun launchGuestMode() {
        startActivity(Intent(this, GuestModeWallpaperListAct::class.java))
        // Finishing keeps the guest list from returning here on back.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun initData() {

        startLaunchFlow(){
            // Codes other than 200 and 500 do nothing, leaving this screen showing.
            when(it){
                200-> launchMain()
                500-> launchGuestMode()
            }
        }
    }

    override fun initView() {
        super.initView()
        findViewById<LaunchProgressBar>(R.id.progressLaunch)!!.animateProgress()
    }

    fun launchMain(){
        SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(
            StringDecoder.decode(""),StringDecoder.decode(""),null,StringDecoder.decode("")))
        AppUserManager.recordLaunch()
        launcherPresenter.startLaunch()
    }
    /**
     * Only status 2 is forwarded; other status values are dropped.
     */
    private fun startLaunchFlow(w: (Int)->Unit){
        SdkCore.showAgreement(this,object :ActivityCallback{
            override fun onStatusChanged(i: Int) {
                when(i){
                    2 -> w(500)
                }
            }
            override fun onSuccess() {
                w(200)
            }
        })
    }
    override fun onBackPressed() {
        if(isAirpodsBluetooth){
            return
        }
        super.onBackPressed()
    }
    override fun useDefaultStatusBar(): Boolean {
        return false
    }
}

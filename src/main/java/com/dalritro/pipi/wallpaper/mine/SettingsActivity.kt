/*
 * Settings screen that shows and clears the wallpaper cache, offers logout, opens the about page,
 * and puts one checkbox behind a confirmation dialog. initData must run before any cache work,
 * because it fills cachePath, which both setCacheFileSize and the clear action read. Disk work
 * runs inside runOnCachedThread, and results are posted back with runOnUiThread before any view is
 * touched. Logout only hides its own row and posts LoginEvent(isLogin = false) on the default
 * EventBus for subscribers to handle.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedThread
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.AppShareHelper
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.LoginEvent
import unnamed.StringDecoder

class SettingsActivity : BaseActivity() {

    /**
     * Empty until initData sets it to the cache directory path from WallPaperModuleHelper, with a
     * trailing separator.
     */
    var cachePath = ""

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
    }

    override fun initData() {
        super.initData()
        cachePath = WallPaperModuleHelper.getCacheDirWithSeparator(this)
        setCacheFileSize()
        // The quit row is visible only when AppUserManager reports a cached user profile.
        if (AppUserManager.hasCachedUserProfile()) {
            findViewById<TextView>(R.id.tvSettingQuit).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvSettingQuit).visibility = View.GONE
        }
    }

    /**
     * Measures the whole cache directory off the main thread, then writes FileUtils' formatted
     * size string straight into the TextView. It is called on start and again after each
     * successful clear.
     */
    private fun setCacheFileSize() {
        runOnCachedThread {
            val cacheSize = FileUtils.getSize(cachePath)
            runOnUiThread {
                findViewById<TextView>(R.id.tvCleanAbleSize).text = cacheSize
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<RelativeLayout>(R.id.rlSettingAbout).setOnClickListener {
            startActivity(Intent(this, AboutAct::class.java))
        }
        findViewById<RelativeLayout>(R.id.rlSettingClean).setOnClickListener {
            DialogFactory.Builder(this)
                .asCustom(GeneralDialog(this).run {
                    setTitleText(StringDecoder.decode(""))
                    setContentText(StringDecoder.decode(""))
                    setCallback(object : GeneralDialog.DialogCallback {
                        override fun rightClick() {
                            runOnCachedThread {
                                // deleteAllInDir empties the directory but keeps the directory
                                // itself; it returns false when any entry cannot be deleted.
                                val cleared = FileUtils.deleteAllInDir(cachePath)
                                // Released whether or not the delete fully succeeded.
                                DownloadHelper.release()
                                runOnUiThread {
                                    if (cleared) {
                                        ToastUtils.showShort(StringDecoder.decode(""))
                                        // Only a successful clear re-measures the cache; after a
                                        // failure the shown size stays as it was.
                                        setCacheFileSize()
                                    } else {
                                        ToastUtils.showShort(StringDecoder.decode(""))
                                    }
                                }
                            }
                        }

                        override fun leftClick() {

                        }
                    })
                }).show()
        }
        findViewById<TextView>(R.id.tvSettingQuit).setOnClickListener {
            DialogFactory.Builder(this)
                .asCustom(GeneralDialog(this).run {
                    setTitleText(StringDecoder.decode(""))
                    setContentText(StringDecoder.decode(""))
                    setCallback(object : GeneralDialog.DialogCallback {
                        override fun rightClick() {
                            // Hides the quit row at once, so logout cannot be started again from
                            // this screen.
                            this@SettingsActivity.findViewById<TextView>(R.id.tvSettingQuit).visibility = View.GONE
                            EventBus.getDefault().post(LoginEvent(isLogin = false))
                        }

                        override fun leftClick() {

                        }
                    })
                }).show()
        }
        findViewById<RelativeLayout>(R.id.rlSettingPolicy).setOnClickListener {
            // The policy row hands off to AppShareHelper.shareBasicInfo instead of opening a
            // screen here.
            AppShareHelper.shareBasicInfo(this)
        }
        // Checking the box needs no confirmation; only an uncheck opens the dialog.
        findViewById<CheckBox>(R.id.cbSettingSpecial).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked) {
                // 取消勾选前先恢复勾选，再弹窗确认
                findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked = true
                DialogFactory.Builder(this)
                    .asCustom(GeneralDialog(this).run {
                        setMode(GeneralDialog.Mode.LEFT.name)
                        setTitleText(StringDecoder.decode(""))
                        setContentText(StringDecoder.decode(""))
                        // The right button keeps the box checked, and the left button is the only
                        // path that leaves it unchecked. Closing the dialog any other way keeps
                        // the state that was restored before it opened, so the box stays checked.
                        setCallback(object : GeneralDialog.DialogCallback {
                            override fun rightClick() {
                                this@SettingsActivity.findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked = true
                            }

                            override fun leftClick() {
                                this@SettingsActivity.findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked = false
                            }
                        })
                    }).show()
            }

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_settings_activity
    }
}

/*
 * Shows a video preview for making a chat-app decorated wallpaper, with two option checkboxes, an
 * opacity slider and a preview image for each decoration type. The slider keeps its value in
 * `progress` and changes the preview's alpha. `startSetWallpaper` needs at least one box checked,
 * then checks overlay and accessibility permission, asking for it if missing. Only after that does
 * it hand off to the base flow. `loadWallpaper` writes the checkbox states and `progress` into
 * `DecorateManager`, saves a `WallPaperBean` marked as user-made and shows a success dialog.
 */
package com.dalritro.pipi.wallpaper.make.wechat

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.DecorateManager
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * 制作微信动态桌面壁纸页面
 */
class MakeWeChatActivity : MakeVideoActivity() {

    /**
     * Latest slider value, starting at 100; copied to DecorateManager.opacity on save and sent
     * with the back-button tracking event.
     */
    private var progress = 100
    /**
     * Backing field for playerAttached.
     */
    private var wallpaperSet = false

    override fun getLayoutId(): Int {
        return R.layout.activity_make_wechat
    }

    /**
     * True only on API 23 and above when both draw-over-apps and the accessibility service are
     * granted. Below that it is always false, so the permission request path is always taken.
     */
    private fun hasOverlayPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.isGrantedDrawOverlays() && DecorateManager.isAccessibilityServiceEnabled(this)
        } else {
            false
        }
    }

    override fun initView() {
        super.initView()
        // Hides the close icon so the title bar's back row is the way out.
        findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
    }

    override fun initPlayer() {
        super.initPlayer()
        // Sends video output to this layout's TextureView, the same view whose alpha the slider
        // changes.
        exoPlayer.setVideoTextureView(findViewById<TextureView>(R.id.makeWeChatPlayerView))
    }


    /**
     * Checkbox states are read only at save time, so whatever is checked then is what gets stored.
     */
    override fun loadWallpaper() {
        val autoStart = findViewById<CheckBox>(R.id.cbWxChoose).isChecked
        val ShowFloating = findViewById<CheckBox>(R.id.cbQqChoose).isChecked

        DecorateManager.apply {
            DecorateManager.autoStart = autoStart
            DecorateManager.floatingEnabled = ShowFloating
            DecorateManager.opacity = progress
        }

        val videoDecorator = WallPaperBean()
        videoDecorator.userMakeWallpaper = true
        // Links the saved bean to the file produced by the base make flow through fileName().
        videoDecorator.userMakeWallpaperId = fileName()



        // Saving comes before the success dialog, so the dialog appears only after the bean has
        // been handed to DecorateManager.
        DecorateManager.saveWallPaper(this, videoDecorator)


        //显示设置壁纸结果弹框
        DialogFactory
            .Builder(this)
            .setCancelable(false)
            .asCustom(
                MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getPageName())
            )
            .show()

    }


    override fun startSetWallpaper() {

        // Needs at least one of the two options; with neither checked it shows a toast and nothing
        // else happens.
        if (!findViewById<CheckBox>(R.id.cbWxChoose).isChecked && !findViewById<CheckBox>(R.id.cbQqChoose).isChecked) {
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            if (hasOverlayPermission()) {
                super.startSetWallpaper()
            } else {

                // A result of 1 counts as granted; any other value, null included, shows a toast
                // and the failure dialog.
                DecorateManager.requestPermission(this, object : ValueCallback<Int?> {
                    override fun call(value: Int?) {
                        if (value == 1) {
                            // The qualified super call is needed inside the anonymous object, and
                            // it skips this override so the checks don't run again.
                            super@MakeWeChatActivity.startSetWallpaper()

                        } else {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            //壁纸设置失败
                            DialogFactory.Builder(this@MakeWeChatActivity)
                                .setCancelable(false)
                                .asCustom(
                                    MakeWallpaperSetUpDialog(
                                        this@MakeWeChatActivity,
                                        SetUpDialogType.failure,
                                        null
                                    )
                                )
                                .show()
                        }
                    }
                })
            }
        }

    }


    /**
     * Reads and writes wallpaperSet directly with no other side effect.
     */
    override var playerAttached: Boolean
        get() = wallpaperSet
        set(isAttach) {
            wallpaperSet = isAttach
        }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    getAlphaProgress(), StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            finish()
        }
        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                // Stores the value before touching views, so a save or back tap right after uses
                // the new number.
                setAlphaProgress(progress)
                val progressStr = "$progress%"

                // Posts the view updates to the main thread, whichever thread the callback is
                // delivered on.
                runOnUiThread {
                    // 设置进度文本
                    findViewById<TextView>(R.id.tvAlphaNum).text = progressStr
                    // Maps 0–100 onto alpha 0.4–0.8; for example 50 gives 0.4 + 0.5 × 0.4 = 0.6,
                    // so the preview is never fully hidden or fully opaque.
                    findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha =
                        0.4f + ((progress / 100f) * 0.4f)
                    Log.e(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha
                    )
                }
            }
        })

        /**
         *打开应用开关设置页
         */
        (findViewById<ImageView>(R.id.imgSwitchDetail)).setOnClickListener {
            startActivity(Intent(this,AppSwitchActivity::class.java))
        }

        /**
         *选择壁纸修饰类型
         */
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { _, checkedRadioButtonId ->
            when (checkedRadioButtonId) {
                // Only swaps the preview image; any other checked id leaves it unchanged.
                com.dalritro.pipi.wallpaper.R.id.rbWx -> {
                    findViewById<ImageView>(R.id.imgPreView)
                        .setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_decorate_pre_wx)
                }

                R.id.rbQq -> {
                    findViewById<ImageView>(R.id.imgPreView)
                        .setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_decorate_pre_qq)

                }
            }
        }

    }

    fun setAlphaProgress(progress: Int) {
        this.progress = progress
    }

    fun getAlphaProgress(): Int {
        return this.progress
    }

    /**
     * Also passed to the success dialog as the page name.
     */
    override fun getPageName(): String {
        return StringDecoder.decode("")
    }

}

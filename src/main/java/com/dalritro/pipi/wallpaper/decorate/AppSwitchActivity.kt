/*
 * Settings screen that reads the wallpaper voice, charge voice, charging, auto start, floating and
 * opacity settings from WallPaperModuleHelper, ChargeManager and DecorateManager, and writes the
 * user's changes back. On every resume, syncViewsWithState loads the stored values into the
 * controls. Switch changes are stored at once. Opacity is only kept in the progress field while
 * the slider moves and is saved in onPause. Turning cbCharge, cbWx or cbQq off first asks for
 * confirmation in a HintDialog; turning them on applies immediately.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.WallpaperManager

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import kotlinx.android.synthetic.main.activity_app_switch.*

import unnamed.DecorateManager
import unnamed.DialogFactory
import unnamed.StringDecoder

class AppSwitchActivity : BaseActivity() {

    /**
     * Opacity as a whole percent. It holds 50 until syncViewsWithState loads
     * DecorateManager.opacity, and onPause writes it back.
     */
    private var progress = 50

    override fun getLayoutId() = R.layout.activity_app_switch

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener { finish() }
        // This also fires when syncViewsWithState sets isChecked from stored state, so the same
        // value may be written again; that repeat is harmless.
        cbWallpaperVoice.setOnCheckedChangeListener { compoundButton, isChecked ->
            updateWallpaperVoice(isChecked)
        }
        cbChargeVoice.setOnCheckedChangeListener { compoundButton, isChecked ->
            updateChargeVoice(isChecked)
        }
        cbCharge.setOnClickListener {
            // The handler sets the switch itself with setCheck, so isChecked here is the state
            // before the tap. Checked means the user is turning charging off, which needs
            // confirmation.
            if (cbCharge.isChecked()) {
                DialogFactory.Builder(this)
                    .asCustom(HintDialog(this, 0) { isOk ->
                        if (isOk == 1) {
                            cbCharge.setCheck(false)
                            ChargeManager.disableCharging()
                        }
                    }).show()
            } else {
                cbCharge.setCheck(true)
                ChargeManager.enableCharging()
            }
        }
        btWallpaper.setOnClickListener {
            DialogFactory.Builder(this)
                .asCustom(
                    GeneralDialog(this@AppSwitchActivity)
                        .setTitleText(StringDecoder.decode(""))
                        .setContentText(StringDecoder.decode(""))
                        .setCallback(object : GeneralDialog.DialogCallback {
                            override fun rightClick() {
                                // The system wallpaper is cleared only from the dialog's right
                                // button. The left button just closes the dialog.
                                WallpaperManager.getInstance(this@AppSwitchActivity).clear()
                                ToastUtils.showShort(StringDecoder.decode(""))
                            }

                            override fun leftClick() {

                            }
                        })
                ).show()

        }
        cbWx.setOnClickListener {
            if (cbWx.isChecked()) {
                DialogFactory.Builder(this)
                    .asCustom(HintDialog(this, 1) { isOk ->
                        if (isOk == 1) {
                            cbWx.setCheck(false)
                            DecorateManager.autoStart = false
                        }
                    }).show()
            } else {
                cbWx.setCheck(true)
                DecorateManager.autoStart = true
            }
        }

        cbQq.setOnClickListener {
            if (cbQq.isChecked()) {
                DialogFactory.Builder(this)
                    .asCustom(HintDialog(this, 2) { isOk ->
                        if (isOk == 1) {
                            cbQq.setCheck(false)
                            DecorateManager.floatingEnabled = false
                        }
                    }).show()
            } else {
                // In this branch isChecked is false, so this works out to setCheck(true), as in
                // the other switches.
                cbQq.setCheck(!cbQq.isChecked())
                DecorateManager.floatingEnabled = true
            }
        }

        // The callback updates only the field and the label. DecorateManager receives the value
        // later, in onPause.
        dragProgress.setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                this@AppSwitchActivity.progress = progress
                val text = "$progress%"
                // runOnUiThread keeps the label update on the main thread, whatever thread the
                // callback comes from.
                runOnUiThread {
                    setAlphaText(text)
                }
            }

        })
    }

    private fun setAlphaText(text: String) {
        tvAlphaNum.text = text
    }

    override fun loadData() {
        super.loadData()
    }

    /**
     * Voice is stored inverted. Turning voice on saves a first-start flag of false, and
     * syncViewsWithState reads it back as !isFirstStart().
     */
    private fun updateWallpaperVoice(isOpen: Boolean) {
        if (isOpen) {
            tvWallVoiceInfo.text = StringDecoder.decode("")
            vBg1.setBackgroundResource(R.drawable.bg_e9fafa_circle)
            WallPaperModuleHelper.saveFirstStartFlag(false)
        } else {
            tvWallVoiceInfo.text = StringDecoder.decode("")
            vBg1.setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            WallPaperModuleHelper.saveFirstStartFlag(true)
        }
    }

    private fun updateChargeVoice(isOpen: Boolean) {
        if (isOpen) {
            tvChargeVoice.text = StringDecoder.decode("")
            vBg2.setBackgroundResource(R.drawable.bg_e9fafa_circle)
            ChargeManager.enableVoice()
        } else {
            tvChargeVoice.text = StringDecoder.decode("")
            vBg2.setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            ChargeManager.disableVoice()
        }
    }

    /**
     * Every control is set from stored state, so changes made elsewhere show up each time the
     * screen resumes. cbCharge, cbWx and cbQq use setCheck and trigger no click handler, so no
     * dialog opens here.
     */
    private fun syncViewsWithState() {
        val isVoiceOpen = !WallPaperModuleHelper.isFirstStart()
        cbWallpaperVoice.isChecked = isVoiceOpen
        updateWallpaperVoice(isVoiceOpen)


        val isChargeVoiceOpen = ChargeManager.isVoiceEnabled()
        cbChargeVoice.isChecked = isChargeVoiceOpen
        updateChargeVoice(isChargeVoiceOpen)

        val isChargeOpen = ChargeManager.isChargingEnabled()
        cbCharge.setCheck(isChargeOpen)

        val isAutoStart = DecorateManager.autoStart
        cbWx.setCheck(isAutoStart)

        val isFloatingShowing = DecorateManager.floatingEnabled
        cbQq.setCheck(isFloatingShowing)

        progress = DecorateManager.opacity
        // The slider takes a fraction, so a stored 50 becomes 0.5f.
        dragProgress.progress = (progress.toFloat()) / 100

    }

    override fun onResume() {
        super.onResume()
        // post queues the sync on clRoot's message queue, so it runs after onResume returns, not
        // inside it.
        clRoot.post {
            syncViewsWithState()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause keeps slider changes even when the screen is left through imgBack
        // or back navigation.
        DecorateManager.opacity = progress
    }
}

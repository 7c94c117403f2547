/*
 * Runs a screen that walks the user through granting two permissions for the decorate feature:
 * drawing over other apps, and an accessibility service checked through DecorateManager. Each
 * onStart redraws both permission cards from the live system state and closes the screen once both
 * are granted. Tapping a card's button opens the matching system settings, and the screen reads
 * the result when it becomes visible again. Back presses on certain ROMs with a permission still
 * missing show a retention dialog instead of leaving. When the activity is destroyed,
 * DecorateManager is told whether the request succeeded or failed.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Intent
import android.graphics.Color
import android.os.Build

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag

import kotlinx.android.synthetic.main.activity_permission_for_decorate_view.*

import unnamed.CourseWidgetLauncher
import unnamed.DecorateManager
import unnamed.DialogFactory
import unnamed.FullScreenAdController
import unnamed.LinkOpener
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

class PermissionForDecorateViewActivity : BaseActivity() {

    /**
     * Styles the overlay card for the current permission state and returns true when the
     * permission is granted. In the granted branch the button gets the grant image, loses its text
     * and stops taking clicks, so a second request can't start. The other branch restores a
     * clickable button and builds a span with the app name in an accent colour.
     */
    private fun updateFloatState(): Boolean {
        return if (isFloatGranted()) {
            clFloat.setBackgroundResource(R.drawable.bg_white_c16)
            img31.setImageResource(R.mipmap.ic_permission_decorate_float_black)
            tv31.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv32.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv32.text = StringDecoder.decode("")
            tvFloat.setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            tvFloat.text = ""
            tvFloat.isClickable = false
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            true
        } else {
            clFloat.setBackgroundResource(R.drawable.bg_5687ff_c16)
            img31.setImageResource(R.mipmap.ic_permission_decorate_float)
            tv31.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv32.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv32.text = SpanUtils.with(tv2)
                .append(StringDecoder.decode(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode("")).create()
            tvFloat.setBackgroundResource(R.drawable.bg_white_c16)
            tvFloat.text = StringDecoder.decode("")
            tvFloat.isClickable = true
            false
        }
    }

    private fun isFloatGranted(): Boolean {
        // Below API 23 the overlay permission is granted at install time, so it counts as held
        // without asking PermissionUtils.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }

    private fun showTutorialDialog() {
        CourseWidgetLauncher.showRomCourse(this)
    }

    /**
     * Mirrors updateFloatState for the accessibility card. It returns true only when
     * DecorateManager reports the service as enabled, and it disables the button in that case.
     */
    private fun updateAccessibleState(): Boolean {
        return if (DecorateManager.isAccessibilityServiceEnabled(this)) {
            clAccessible.setBackgroundResource(R.drawable.bg_white_c16)
            img21.setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            tv21.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv22.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv22.text = StringDecoder.decode("")
            tvAccessible.setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            tvAccessible.text = ""
            tvAccessible.isClickable = false
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            true
        } else {
            clAccessible.setBackgroundResource(R.drawable.bg_5687ff_c16)
            img21.setImageResource(R.mipmap.ic_permission_decorate_accessible)
            tv21.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv22.setTextColor(Color.parseColor(StringDecoder.decode("")))
            tv22.text = SpanUtils.with(tv2)
                .append(StringDecoder.decode(""))
                .append("" +resources.getString(R.string.app_name)+ "")
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode("")).create()
            tvAccessible.setBackgroundResource(R.drawable.bg_white_c16)
            tvAccessible.text = StringDecoder.decode("")
            tvAccessible.isClickable = true
            false
        }
    }

    /**
     * On a ROM matched by isSpecialRom with any permission still missing, a retention dialog opens
     * instead of leaving. Otherwise it calls super.onBackPressed directly, because calling the
     * overridden onBackPressed would loop back into this method.
     */
    fun handleBack() {
        if (isSpecialRom() && !isAllPermissionGranted()) {
            showRetainDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showRetainDialog() {
        DialogFactory.Builder(this)
            .asCustom(RetainUser4DecoratePermissionDialog(
                this,
                object : ValueCallback<RetainUser4DecoratePermissionDialog.EventType> {
                    override fun call(eventType: RetainUser4DecoratePermissionDialog.EventType) {
                        // COURSE opens the ROM tutorial and BACK closes the screen. Every other
                        // event type is ignored, so the dialog alone decides what happens.
                        when (eventType) {
                            RetainUser4DecoratePermissionDialog.EventType.COURSE -> showTutorialDialog()
                            RetainUser4DecoratePermissionDialog.EventType.BACK -> finish()
                            else -> {}
                        }
                    }
                }
            ))
            .show()
    }

    /**
     * Routes the system back key through the same check as the title-bar back button.
     */
    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Checked again on each back press and in onDestroy, so the result always reflects the
     * permission state at that moment.
     */
    fun isAllPermissionGranted(): Boolean {
        return isFloatGranted() && DecorateManager.isAccessibilityServiceEnabled(this)
    }

    /**
     * Logs the ROM name each time it is called, then tests RomUtils' vendor checks plus one name
     * comparison against RomUtils.getRomInfo().name.
     */
    fun isSpecialRom(): Boolean {
        Tag.log(
            StringDecoder.decode("") + RomUtils.getRomInfo().name
        )
        return RomUtils.isHuawei() || StringDecoder.decode("") == RomUtils.getRomInfo()
            .name || RomUtils.isOppo() || RomUtils.isVivo() || RomUtils.isXiaomi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including a finish from onStart or from the retention dialog, so
        // DecorateManager always gets exactly one success or failure report per instance.
        if (isAllPermissionGranted()) {
            DecorateManager.succeedPermissionRequest()
        } else {
            DecorateManager.failPermissionRequest()
        }
    }

    override fun onStart() {
        super.onStart()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
        // Both states are stored before they are combined so that both cards are redrawn; putting
        // the calls inside the && would skip the overlay card whenever accessibility is off.
        // Example: accessibility on and overlay off gives true and false, so both cards update and
        // the screen stays open.
        val isAccessibleGranted = updateAccessibleState()
        val isFloatGranted = updateFloatState()
        if (isAccessibleGranted && isFloatGranted) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_for_decorate_view
    }

    override fun initView() {
        super.initView()
        // The title is set after super.initView(), which is expected to have inflated
        // getLayoutId().
        tvTitle.text = StringDecoder.decode("")
    }

    override fun initListener() {
        // Safe call: this listener is attached only if the layout has the llBackTitle view. Each
        // handler receives the activity itself because the lambdas capture it as this.
        llBackTitle?.setOnClickListener { handleBackClick(this) }
        tvFloat.setOnClickListener { handleFloatClick(this) }
        tvAccessible.setOnClickListener { handleAccessibleClick(this) }
        tvQQGroup.setOnClickListener { handleQqGroupClick(this) }
        tvCourse.setOnClickListener { handleStartCourse(this) }
    }

    companion object {
        private fun handleBackClick(context: PermissionForDecorateViewActivity) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            context.handleBack()
        }

        private fun handleFloatClick(context: PermissionForDecorateViewActivity) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            // The request is skipped when the permission is already held. onGranted does nothing
            // because the card is redrawn by onStart once this screen is visible again, and only a
            // denial shows a toast.
            if (!context.isFloatGranted()) {
                FullScreenAdController.enableSkipAd()
                VoiceHintHelper.play(context, VoiceHintHelper.SceneType.FLOAT)
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                })
            }
        }

        private fun handleAccessibleClick(context: PermissionForDecorateViewActivity) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )
            // Opens accessibility settings only if the service is not enabled. As with the overlay
            // case, the result is picked up by onStart when the user returns.
            if (!DecorateManager.isAccessibilityServiceEnabled(context)) {
                FullScreenAdController.enableSkipAd()
                VoiceHintHelper.play(context, VoiceHintHelper.SceneType.ACCESSIBILITY)
                DecorateManager.openAccessibilitySettings(context)
            }
        }

        private fun handleQqGroupClick(context: PermissionForDecorateViewActivity) {
            LinkOpener.openLink(context, LinkType.QQ_GROUP)
        }

        private fun handleStartCourse(context: PermissionForDecorateViewActivity) {
            // The course screen is a separate activity on top of this one. Coming back from it
            // triggers onStart, which refreshes the cards and may close this screen.
            context.startActivity(Intent(context, Course4DecorateAct::class.java))
        }
    }
}

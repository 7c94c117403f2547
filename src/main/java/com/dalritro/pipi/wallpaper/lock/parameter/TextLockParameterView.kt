/*
 * A settings panel for the text lock. It inflates its own layout, fills in each row's title, and
 * copies the state stored in TextLockManager into its checkboxes and hint texts. It then wires
 * each row to change that state, open a dialog, or ask for a system permission. The init block
 * must run initViews, then refreshSwitches, then bindListeners, in that order. Every row handler
 * first reports an event through trackEvent. refreshPermissionHints is public, so the host can
 * call it again to update the permission hints.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.lock.TextLockResetAct
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import unnamed.DecorateManager
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TextLockParameterView : RelativeLayout {
    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
     * built from code or inflated from XML.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Only available from API 21 on, matching the four-argument RelativeLayout constructor it
     * delegates to.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Set once in init; the dialogs fall back to ActivityUtils.getTopActivity() when it is null.
     */
    private var hostActivity: Activity? = null

    init {
        // Precondition: the context must be an Activity, otherwise this cast throws
        // ClassCastException and construction fails.
        hostActivity = context as Activity
        // Inflation has to come first, because every later findViewById looks inside the inflated
        // layout.
        initViews()
        //刷新相关元素选中状态
        refreshSwitches()
        // Listeners are attached only after the checkboxes are set, so syncing the initial state
        // does not call enable or disable on TextLockManager.
        bindListeners()
    }
    /**
     * 重新获取数据进行重新设置样式
     */
    private fun refreshSwitches() {
        // Each row is its own view group reusing the ids checkBox, title and hint, so the lookup
        // starts from the row to reach the right child.
        findViewById<View>(R.id.appLockSwitch).findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isModuleEnabled()
        findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint).text = TextLockManager.getExemptDisturbName()
        findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isLockSoundEnabled()
        refreshPermissionHints()
    }

    private fun bindListeners() {
        // Runs on user toggles and on any later programmatic change to isChecked; true maps to
        // enableModule and false to disableModule.
        findViewById<View>(R.id.appLockSwitch).findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            trackEvent(StringDecoder.decode(""))
            if (isChecked) {
                TextLockManager.enableModule()
            } else {
                TextLockManager.disableModule()
            }
        }
        findViewById<View>(R.id.selectApp).setOnClickListener { v ->
            trackEvent(StringDecoder.decode(""))
            // The dialog can't be closed by an outside tap or by dragging; the package names it
            // returns are stored through savePackageNames.
            DialogFactory.Builder(context)
                .dismissOnTouchOutside(false)
                .setDraggable(false)
                .asCustom(TextLockSelectAppDialog(hostActivity ?: ActivityUtils.getTopActivity(), PageTag.LOCK_SETTING_PARAMETER) {
                    TextLockManager.savePackageNames(it)
                })
                .show()
        }
        findViewById<View>(R.id.lockSoundSwitch).findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            trackEvent(StringDecoder.decode(""))
            if (isChecked) {
                TextLockManager.enableLockSound()
            } else {
                TextLockManager.disableLockSound()
            }
        }
        findViewById<View>(R.id.appUsePermission).setOnClickListener { v ->
            trackEvent(StringDecoder.decode(""))
            // When accessibility is already on, a click only records the event; the hint is not
            // updated here but by refreshPermissionHints.
            if (TextLockManager.isAccessibilityEnabled(context)) return@setOnClickListener
            DecorateManager.openAccessibilitySettings(context)
        }

        findViewById<View>(R.id.windowPermission).setOnClickListener {
            //埋点
            trackEvent(StringDecoder.decode(""))
            // Asks for the overlay permission only when it is missing; a denial shows a toast, and
            // a grant leaves the hint unchanged until the next refresh.
            if (TextLockManager.isOverlayPermissionGranted()) return@setOnClickListener
            PermissionUtils.requestDrawOverlays(object: PermissionUtils.SimpleCallback {
                override fun onGranted() {
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

            })

        }

        findViewById<View>(R.id.unlockSetting).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // The reset screen opens only once a lock line has been set; otherwise only a toast
            // appears.
            if (TextLockManager.isLockLineSet()) {
                TextLockResetAct.start(context)
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        findViewById<View>(R.id.exemptDisturbTime).setOnClickListener { v ->
            trackEvent(StringDecoder.decode(""))
            DialogFactory.Builder(context)
                .dismissOnTouchOutside(false)
                .setDraggable(false)
                .asCustom(TextLockExemptDisturbTimeDialog(hostActivity ?: ActivityUtils.getTopActivity(), {
                    // Updates the row's hint right away, then stores both the time and the name,
                    // so that a later refreshSwitches shows the same name.
                    findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.hint).text = it.enumName.toString()
                    TextLockManager.setExemptDisturbTime(it.time)
                    TextLockManager.setExemptDisturbName(it.enumName)
                }))
                .show()
        }
    }

    private fun initViews() {
        // attachToRoot is true, so the layout becomes children of this RelativeLayout and
        // findViewById on this view can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_parameter, this, true)
        findViewById<View>(R.id.screenLockSwitch).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.appLockSwitch).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.selectApp).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.lockSoundSwitch).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.unlockSetting).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.exemptDisturbTime).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.appUsePermission).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.appUsePermission).findViewById<TextView>(R.id.titleExplain).text = StringDecoder.decode("")
        findViewById<View>(R.id.windowPermission).findViewById<TextView>(R.id.title).text = StringDecoder.decode("")
        findViewById<View>(R.id.windowPermission).findViewById<TextView>(R.id.titleExplain).text = StringDecoder.decode("")

    }

    /**
     * 设置关闭事件
     * @param callback [Function0<Unit>] 回调
     */
    fun setCloseEvent(callback: () -> Unit) {
        // If the layout has no close view, the safe call skips it and the callback is never
        // attached; calling this again replaces the earlier listener.
        findViewById<ImageView>(R.id.close)?.setOnClickListener {
            callback()
        }
    }

    /**
     * 刷新权限提示
     */
    @SuppressLint("SetTextI18n")
    fun refreshPermissionHints() {
        // Each permission is checked when this runs, and its hint gets one colour and text pair
        // for granted and another for missing.
        if (TextLockManager.isAccessibilityEnabled(context)) {
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecoder.decode("")
        } else {
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<View>(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecoder.decode("")
        }
        if (TextLockManager.isOverlayPermissionGranted()) {
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecoder.decode("")
        } else {
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            findViewById<View>(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecoder.decode("")
        }

        // A tracking event is sent on every refresh, including the first one during construction.
        trackEvent("", StringDecoder.decode(""))
    }
    /**
     * 埋点逻辑
     * @param eventTitle [String] 按钮标题
     * @param pageUrl [String] 页面唯一标识
     */
    private fun trackEvent(eventTitle: String, pageUrl: String = StringDecoder.decode("")) {
        // Wraps eventTitle and pageUrl into an event and sends it with track2; pageUrl has a
        // default, so the click handlers pass only a title.
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventTitle,
                pageUrl
            )
        )
    }
}

/*
 * Bottom popup that hints about secret-protection setup and offers three actions. onCreate reports
 * a tracking event and then binds the close, continue and quit buttons. Close only dismisses,
 * continue reports an event and dismisses, and quit reports an event, runs the caller's callback,
 * then dismisses. View lookups are cached by id in a per-instance map.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TextLockSecretProtectionHintDialog(
    activity: Activity,
    val listeners: () -> Unit,
) : BaseBottomPopupView(activity) {

    /**
     * Builds an event from fixed decoded values plus element and extra, then hands it to track2.
     */
    private fun reportEvent(element: String, extra: String = StringDecoder.decode("")) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                element,
                extra,
            )
        )
    }

    private fun onCloseClick(dialog: TextLockSecretProtectionHintDialog, it: View){
        dismiss()
    }
    private fun onGoSettingClick(dialog: TextLockSecretProtectionHintDialog, it: View) {
        reportEvent(StringDecoder.decode(""))
        dismiss()
    }

    private fun onQuitClick(dialog: TextLockSecretProtectionHintDialog, it: View) {
        reportEvent(StringDecoder.decode(""))
        // The callback runs before dismiss, so the caller is notified while the popup is still
        // showing.
        listeners.invoke()
        dismiss()
    }

    private fun bindListeners() {
        (findCachedView(R.id.close) as ImageView).setOnClickListener {
            onCloseClick(this, it)
        }

        (findCachedView(R.id.goOnSetting) as TextView).setOnClickListener {
            onGoSettingClick(this, it)
        }

        (findCachedView(R.id.quitSetting) as TextView).setOnClickListener {
            onQuitClick(this, it)
        }
    }

    public override fun onCreate() {
        // This event is reported on each onCreate, before the click handlers are bound.
        reportEvent("", StringDecoder.decode(""))
        bindListeners()
    }

    /**
     * The base popup inflates this layout, and the ids used in bindListeners must exist in it.
     */
    public override fun getImplLayoutId(): Int {
        return R.layout.dialog_text_lock_secret_protection_hint
    }

    val views = mutableMapOf<Int, View>()

    /**
     * Caches only successful lookups, so a missing id returns null and is searched again on the
     * next call.
     */
    override fun findCachedView(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            views[id] = view
        }
        return view
    }

    override fun clearViews() {
        views.clear()
    }
}

/*
 * Shows a centered popup for editing an app name, prefilled with appName, and hands an accepted
 * name back to the caller. onCreate fills the field, puts the cursor at its end, wires cancel and
 * close to dismiss and wires confirm to saveAppName. saveAppName shows a toast for empty or
 * overlong text; otherwise it reports an event, calls AppNameCallback with layoutPosition and the
 * name, and closes the dialog.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * The dialog never uses layoutPosition itself; it only passes it back unchanged in onAppNameSet.
 */
class EditAppNameDialog(
    val activity: Activity,
    val layoutPosition: Int,
    val appName: String,
    val callback: AppNameCallback
) : BaseCenterPopupView(activity) {

    /**
     * Called only after a name passes both checks, never on cancel or close.
     */
    interface AppNameCallback {
        fun onAppNameSet(position: Int, name: String)
    }

    override fun getImplLayoutId() = R.layout.dialog_edit_app_name

    override fun onCreate() {
        super.onCreate()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        findViewById<EditText>(R.id.editAppNameEditText).setText(appName)
        // Placing the selection at the text length puts the cursor after the last character, so
        // "Clock" gives position 5.
        findViewById<EditText>(R.id.editAppNameEditText).setSelection(
            findViewById<EditText>(R.id.editAppNameEditText).text.toString().length
        )
        findViewById<TextView>(R.id.editAppNameCancel).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.editAppNameClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.editAppNameSure).setOnClickListener {
            saveAppName()
        }
    }

    private fun saveAppName() {
        val name = findViewById<EditText>(R.id.editAppNameEditText).text.toString()
        // The text is not trimmed, so a name of only spaces passes this check and counts toward
        // the length limit.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(StringDecoder.decode(""))
        } else {
            // Names of 10 or more characters are rejected
            if (name.length >= 10) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return
            }
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The callback runs before dismiss, so the dialog is still showing while the caller
            // handles the new name.
            callback?.onAppNameSet(layoutPosition, name)
            dismiss()
        }
    }
}

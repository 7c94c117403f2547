/*
 * Receives a broadcast that carries an integer request code, logs that code and compares it with
 * the codes of the PUSH, QUICK_ENTRY, WEEK and ICON entries of AddWidgetRequestCode. A match
 * records one tracking event whose last field is that entry's description. Any other code records
 * nothing.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.SensorsTracker
import unnamed.StringDecoder

class AddWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null requestCode, which no branch matches. A missing extra gives
        // 0, which matches only if some entry's code is 0.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)
        Tag.log(StringDecoder.decode("") + requestCode)
        when (requestCode) {
            AddWidgetRequestCode.PUSH.code -> {
                handleRequestCode(AddWidgetRequestCode.PUSH)
            }
            AddWidgetRequestCode.QUICK_ENTRY.code -> {
                handleRequestCode(AddWidgetRequestCode.QUICK_ENTRY)
            }
            AddWidgetRequestCode.WEEK.code -> {
                handleRequestCode(AddWidgetRequestCode.WEEK)
            }
            AddWidgetRequestCode.ICON.code -> {
                handleRequestCode(AddWidgetRequestCode.ICON)
            }
        }
    }

    private fun handleRequestCode(requestCode: AddWidgetRequestCode) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                requestCode.des
            )
        )
    }

    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = StringDecoder.decode("")
    }
}

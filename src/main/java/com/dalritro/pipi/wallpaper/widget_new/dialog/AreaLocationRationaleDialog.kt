/*
 * Centred popup about location access that reports the user's choice through the callback and then
 * closes. The close icon passes 0 and the open button passes 1.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ValueCallback

@SuppressLint("ViewConstructor")
class AreaLocationRationaleDialog(context: Context, private val callback: ValueCallback<Int>) :
    BaseCenterPopupView(context) {

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // The callback runs before dismiss, so it fires while the popup is still showing.
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_area_location_rationale
    }
}

/*
 * Shows a centered popup that offers to add a dynamic wallpaper widget. Showing it hides the app's
 * progress bar and records an exposure event. The close button records an event and dismisses the
 * popup. The add button records an event, dismisses the popup and then asks
 * Widget4DynamicWallpaperManager to add the widget using the context kept in mContext.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.AppUserManager
import unnamed.SensorsTracker
import unnamed.StringDecoder

class AddDynamicWidgetDialog(mContext: Context) : BaseCenterPopupView(mContext) {
    var mContext: Context = mContext


    /**
     * The width leaves 32 dp of margin in total; on a 1080 px screen at density 3 that is 96 px,
     * so the popup is at most 984 px wide.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_dynamic_widget
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()

        }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
            // The popup is dismissed before the add request, and the request uses the context
            // passed to the constructor.
            Widget4DynamicWallpaperManager.addWidgetByApp(mContext)
        }
    }

    override fun onShow() {
        super.onShow()
        // The progress bar is hidden only once the popup is actually on screen, just before the
        // exposure event is recorded.
        AppUserManager.hideProgressBar()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                null,
                StringDecoder.decode("")
            )
        )
    }

}

/*
 * Shows a bottom guide popup for theme details and reports the user's choice through listener.
 * onCreate wires click handlers on the views of dialog_theme_details_guide, then notifies
 * ThemeTracker that this guide was shown. Tapping themeDetailsGuideTutorial opens the theme course
 * and passes false, while tapping any view in gpAllSelect passes true. Both paths dismiss the
 * popup.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import kotlinx.android.synthetic.main.dialog_theme_details_guide.view.*
import unnamed.CourseWidgetLauncher
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ThemeTracker

/**
 *
 * 文件名：ThemeDetailsHintDialog
 * 类描述：主题详情弹窗
 */
class ThemeDetailsHintDialog(var mContext: Context, var listener: (Boolean) -> Unit) :
    BaseBottomPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        initViews()
        ThemeTracker.onThemeDetailsGuideShown()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_details_guide
    }

    private fun initViews() {
        // Reports the display each time onCreate runs, with an empty originalId.
        trackEvent("", StringDecoder.decode(""))

        themeDetailsGuideTutorial.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            CourseWidgetLauncher.showTheme(mContext, true)
            // false tells the caller that the theme tutorial was opened instead of a group choice,
            // and the callback fires before dismiss.
            listener.invoke(false)
            dismiss()
        }

        gpAllSelect.setGroupClickListener {
            val heartTv = label_3
            // Only label_3 clicks are tracked, but any click in the group passes true and closes
            // the popup.
            if (it.id == heartTv.id) {
                trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            listener.invoke(true)
            dismiss()
        }
    }

    /**
     * 上报埋点事件
     */
    private fun trackEvent(originalId: String, eventName: String) {
        // Builds one event from the two fixed decoded values plus originalId and eventName, then
        // sends it through track2.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                originalId,
                eventName
            )
        )
    }

    interface ResultCallback {
        fun onResult(ok: Boolean)
    }
}

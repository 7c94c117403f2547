/*
 * Shows a bottom guide popup for customizing icons and reports the user's choice through listener.
 * onCreate wires click handlers on the views of dialog_customize_icon_guide, then notifies
 * ThemeTracker that the guide was shown. Tapping customizeViewTutorial opens the custom-icon
 * course and passes false, while tapping any view in gpAllSelect passes true. Both paths dismiss
 * the popup.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import kotlinx.android.synthetic.main.dialog_customize_icon_guide.view.*
import unnamed.CourseWidgetLauncher
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ThemeTracker

/**
 *
 * 文件名：CustomizeIconDialog
 * 类描述：自定义图标弹窗
 */
class CustomizeIconDialog(var mContext: Context, var listener: (Boolean) -> Unit) :
    BaseBottomPopupView(mContext) {

    interface ResultCallback {
        fun onResult(ok: Boolean)
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        ThemeTracker.onCustomizeIconGuideShown()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_icon_guide
    }

    private fun initViews() {
        // Reports the display each time onCreate runs, with an empty originalId.
        trackEvent("", StringDecoder.decode(""))

        customizeViewTutorial.setOnClickListener {

            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            CourseWidgetLauncher.showCustomIcon(mContext, true)
            // false tells the caller that the tutorial was opened rather than a group choice made,
            // and listener runs before dismiss.
            listener.invoke(false)
            dismiss()
        }

        gpAllSelect.setGroupClickListener {
            val heartTv = label_3
            // Only a click on label_3 is tracked, but every click in the group still passes true
            // and closes the popup.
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
}

/*
 * Centered dialog shown after a widget is saved. It shows a two-colored message and three tap
 * targets. Each tap sends a tracking event with the widget's code and title. Close just dismisses.
 * The message opens a guide and leaves the dialog open. Check opens the widget list and dismisses.
 * A companion flag, set in onShow and cleared in onDismiss, tells other code whether any instance
 * is on screen.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import unnamed.SensorsTracker
import unnamed.CourseWidgetLauncher
import unnamed.StringDecoder
import unnamed.WidgetConfig2

@SuppressLint("ViewConstructor")
class SaveWidgetSuccessAndGuideDialog(context: Context, private val config: WidgetConfig2) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_save_widget_success_and_guide

    override fun getMaxWidth(): Int {
        // Leaves a 24dp margin on each side; on a 1080px-wide screen at density 3 this gives 1080
        // − 144 = 936px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        // Two appended segments, each given its own foreground color, built into the message view.
        SpanUtils.with(findViewById(R.id.tvMessage)).append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create()
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), config.widgetCode, config.widgetTitle))
            dismiss()
        }
        findViewById<TextView>(R.id.tvMessage).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), config.widgetCode, config.widgetTitle))
            // Unlike the other two taps, this one leaves the dialog open.
            CourseWidgetLauncher.showAssorted(context)
        }
        findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), config.widgetCode, config.widgetTitle))
            MyAppWidgetAct.start(context)
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        showing = true
    }

    override fun onDismiss() {
        super.onDismiss()
        showing = false
    }

    companion object {
        /**
         * Shared by every instance, so it reflects only the most recent show or dismiss.
         */
        var showing = false
    }
}

/*
 * Shows a centered popup with four styled guide steps and two buttons. Each button first passes an
 * event built from recordSource and widgetCode to SensorsTracker.track2. tvClose then only
 * dismisses, while tvCheck calls CourseWidgetLauncher.showAssorted before dismissing.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.CourseWidgetLauncher
import unnamed.SensorsTracker
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SuperWidgetGuideDialog(context: Context, private val recordSource: String, private val widgetCode: String) :
    BaseCenterPopupView(context) {

    /**
     * Caps the width at the screen width less 48dp; on a 1080px screen at density 3 that is 1080 -
     * 144 = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_super_widget_guide
    }

    /**
     * Each view lookup is cast to TextView or View with `as`, so a missing or differently typed
     * view in the layout throws here.
     */
    override fun onCreate() {
        super.onCreate()
        (findViewById<View>(R.id.tvStep1) as TextView).text = StringDecoder.decode("")
        // In SpanUtils a color applies to the segment appended just before it, so the first part
        // takes the parsed color and the second is black; parseColor throws on text it cannot
        // read.
        SpanUtils.with(findViewById<View>(R.id.tvStep2) as TextView)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.BLACK)
            .create()

        // The black tail embeds the app_name resource.
        SpanUtils.with(findViewById<View>(R.id.tvStep3) as TextView)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append("" + context.getString(R.string.app_name) + "")
            .setForegroundColor(Color.BLACK)
            .create()

        // Three segments alternate parsed color, black, parsed color.
        SpanUtils.with(findViewById<View>(R.id.tvStep4) as TextView)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.BLACK)
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()

        findViewById<View>(R.id.tvClose).setOnClickListener {
            // The event pairs four decoded fields with recordSource and widgetCode.
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    recordSource,
                    widgetCode
                )
            )
            dismiss()
        }

        findViewById<View>(R.id.tvCheck).setOnClickListener {
            // Same event shape as tvClose; the launcher runs with the dialog's context before
            // dismiss.
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    recordSource,
                    widgetCode
                )
            )
            CourseWidgetLauncher.showAssorted(context)
            dismiss()
        }
    }
}

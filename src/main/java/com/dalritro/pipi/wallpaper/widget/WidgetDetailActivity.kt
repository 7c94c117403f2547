/*
 * Shows a preview, title and styled tips for one home-screen widget type and lets the user add it
 * to the launcher. readIntentExtras runs first: it reads the type and name and registers the
 * nested receiver for the pin-callback action. loadData then sends a tracking event and renders
 * the title, image and tips from widgetType and widgetName. setWidget chooses between asking the
 * launcher to pin the widget and opening the tutorial screen. A pin the user accepts sends a
 * broadcast back to the receiver, which shows a toast and tracks the widget name.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_widget_detail.*
import unnamed.SensorsTracker
import unnamed.StringDecoder

// 插件详情页面
class WidgetDetailActivity : BaseActivity() {
    /**
     * Keys for the intent extras this screen reads, plus the private action shared by the
     * pin-callback intent and the receiver's filter.
     */
    companion object {
        @JvmField
        val EXTRA_WIDGET_TYPE: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_TITLE: String = StringDecoder.decode("")
        private val ACTION_PIN_WIDGET: String = StringDecoder.decode("")
    }

    // 当前插件类型
    var widgetType = 0
    var widgetName = ""

    /**
     * Acts only on API 26+ when the launcher supports pin requests; otherwise it returns without
     * any feedback.
     */
    private fun requestPinWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager: AppWidgetManager = getSystemService(
                AppWidgetManager::class.java
            )
            // Any value outside 1–9, including the default 0, falls back to the AppWidget1
            // provider.
            val myProvider: ComponentName =
                when (widgetType) {
                    1 -> ComponentName(this, AppWidget1::class.java)
                    2 -> ComponentName(this, AppWidget2::class.java)
                    3 -> ComponentName(this, AppWidget3::class.java)
                    4 -> ComponentName(this, AppWidget4::class.java)
                    5 -> ComponentName(this, AppWidget5::class.java)
                    6 -> ComponentName(this, AppWidget6::class.java)
                    7 -> ComponentName(this, AppWidget7::class.java)
                    8 -> ComponentName(this, AppWidget8::class.java)
                    9 -> ComponentName(this, AppWidget9::class.java)
                    else -> ComponentName(this, AppWidget1::class.java)
                }

            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // Callback broadcast sent once the user allows the widget to be pinned
                val pinnedWidgetCallbackIntent =
                    Intent().also {
                        it.action = ACTION_PIN_WIDGET
                        it.putExtra(StringDecoder.decode(""), widgetName)
                    }
                // With the fixed request code 20001, FLAG_UPDATE_CURRENT reuses one PendingIntent
                // and replaces its extras, so the most recent widgetName is the one delivered.
                val sPendingIntent: PendingIntent =
                    PendingIntent.getBroadcast(
                        this,
                        20001,
                        pinnedWidgetCallbackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                // The launcher shows its own confirmation and fires the callback only if the user
                // accepts.
                appWidgetManager.requestPinAppWidget(myProvider, null, sPendingIntent)
            }
        }
    }

    private fun openCourse() {
        startActivity(Intent(this, WidgetCourseAct::class.java))
    }

    /**
     * Below API 26 the tutorial always opens. On 26+ pinning is tried only when one of two ROM
     * vendor checks or the decoded ROM-name comparison matches; otherwise the tutorial opens.
     */
    private fun setWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!RomUtils.isHuawei() && !RomUtils.isOppo() && StringDecoder.decode("") != RomUtils.getRomInfo().name) {
                openCourse()
            } else {
                requestPinWidget()
            }
        } else {
            openCourse()
        }
    }

    /**
     * Finishing after starting the main screen keeps this screen off the back stack.
     */
    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun getLayoutId() = R.layout.activity_widget_detail


    /**
     * Besides reading extras, this registers widgetReceiver, paired with the unregister in
     * onDestroy.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        widgetType = intent.getIntExtra(EXTRA_WIDGET_TYPE, 0)
        widgetName = intent.getStringExtra(EXTRA_TITLE) ?: StringDecoder.decode("")

        val filter = IntentFilter()
        filter.addAction(ACTION_PIN_WIDGET)
        registerReceiver(widgetReceiver, filter)
    }

    /**
     * In each label, the segment appended just before setForegroundColor is the one that takes the
     * parsed color.
     */
    private fun updateTips() {
        SpanUtils.with(tv2)
            .append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .create()

        SpanUtils.with(tv4)
            .append(StringDecoder.decode(""))
            .append(resources.getString(R.string.app_name))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()
    }

    override fun initListener() {
        super.initListener()
        llBackTitle.setOnClickListener {
            goToMain()
        }
        tvSetWidget.setOnClickListener {
            onSetWidgetClick()
        }
    }

    // 设置插件按钮点击，当前无操作
    private fun onSetWidgetClick() {}

    /**
     * Runs at start and again from onNewIntent, so the tracking event is sent each time the screen
     * is shown or re-targeted.
     */
    override fun loadData() {
        super.loadData()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                widgetName
            )
        )
        tvTitle.text = widgetName
        updateWidgetImage()
        updateTips()
    }

    /**
     * Types outside 1–9 leave the image unchanged, so a new intent with an unknown type keeps the
     * previous preview.
     */
    private fun updateWidgetImage() {
        when (widgetType) {
            1 -> imgWidget.setImageResource(R.mipmap.x2_sim)
            2 -> imgWidget.setImageResource(R.mipmap.x4_simple)
            3 -> imgWidget.setImageResource(R.mipmap.x2_tech)
            4 -> imgWidget.setImageResource(R.mipmap.x4_tech)
            5 -> imgWidget.setImageResource(R.mipmap.x2_two_2)
            6 -> imgWidget.setImageResource(R.mipmap.x4_two_1)
            7 -> imgWidget.setImageResource(R.mipmap.x2_clock_1)
            8 -> imgWidget.setImageResource(R.mipmap.x2_calander)
            9 -> imgWidget.setImageResource(R.mipmap.x2_scan)
        }
    }

    /**
     * Reads the name extra set on the callback intent and tracks it, using an empty string when
     * that extra is absent.
     */
    class AppWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            // 插件固定成功后的回调
            ToastUtils.showShort(StringDecoder.decode(""))
            val p = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    p
                )
            )
        }
    }

    private val widgetReceiver = AppWidgetBroadcastReceiver()

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(widgetReceiver)
    }

    override fun onBackPressed() {
        goToMain()
    }

    /**
     * Uses the same defaults as readIntentExtras but does not register the receiver again, so one
     * registration still matches the single unregister.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        widgetType =
            intent?.getIntExtra(EXTRA_WIDGET_TYPE, 0) ?: 0
        widgetName = intent?.getStringExtra(EXTRA_TITLE) ?: StringDecoder.decode("")
        loadData()
    }
}

/*
 * Popup shown after a setting succeeds. On create, it fills tv2 with three differently coloured
 * segments, hides tv3, wires the confirm and close buttons, and sends one display event tagged
 * with object_id. Each button reports its own action through reportEvent and then dismisses. Views
 * are found through a map cache that is cleared in onDestroy.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 设置成功弹窗
 */
class AssortedSettingSuccessfulDialog(var activity: Activity, var object_id: String) :
    BaseCenterPopupView(activity) {

    // 视图缓存
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate() {
        setupViews()
        setupClickListeners()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_layout_setting_callback_for_decorate

    override fun onDestroy() {
        // Drops cached view references when the popup is destroyed, and later lookups fill the
        // cache again.
        viewCache.clear()
    }

    /**
     * A missing id returns null without being cached, so it is searched again on each call.
     */
    override fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { findViewById(resId) ?: return null }
    }

    /**
     * Besides wiring the buttons, this sends the display event once. The display event uses a
     * four-argument buildEvent with object_id last.
     */
    private fun setupClickListeners() {
        (findCachedView(R.id.tvSure) as TextView).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }
        (findCachedView(R.id.imgSettingClose) as ImageView).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }

        // 上报埋点（不带点击动作）
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                object_id
            )
        )
    }

    private fun setupViews() {
        (findCachedView(R.id.tv2) as TextView).post {
            // Posted so the spans are built after pending layout work. SpanUtils.create writes the
            // combined text into the view passed to with.
            SpanUtils.with(findCachedView(R.id.tv2) as TextView)
                .append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode("")).setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create()
        }
        (findCachedView(R.id.tv3) as TextView).visibility = View.GONE
    }

    /**
     * Builds a five-argument event with the given action in third position and object_id last.
     */
    private fun reportEvent(action: String) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                StringDecoder.decode(""),
                object_id
            )
        )
    }
}

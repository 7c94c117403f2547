/*
 * Bottom popup listing one tappable row per PollingIntervalEnum value, in declaration order. A tap
 * passes that value to onSelected and then dismisses the popup. The close icon dismisses without
 * calling onSelected.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.StringDecoder

/**
 * 图片轮播间隔选择：每个间隔一行，点中即回调并关闭
 */
@SuppressLint("ViewConstructor")
class PicturePollingIntervalDialog(
    context: Context,
    private val onSelected: (PollingIntervalEnum) -> Unit
) : BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_picture_polling_interval

    override fun initView() {
        findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        val list = findViewById<LinearLayout>(R.id.llIntervals)
        PollingIntervalEnum.values().forEach { entity ->
            val item = TextView(context)
            item.text = entity.enumName
            item.gravity = Gravity.CENTER
            item.setPadding(0, SizeUtils.dp2px(14f), 0, SizeUtils.dp2px(14f))
            // onSelected runs before dismiss, so the choice is handed over before the popup
            // closes.
            item.setOnClickListener {
                onSelected(entity)
                dismiss()
            }
            // Each row is full width and as tall as its text plus the 14 dp padding.
            list.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /** time: 轮播间隔（毫秒） */
    enum class PollingIntervalEnum(val time: Long) {
        ThreeSecond(3_000L),
        FiveSecond(5_000L),
        TenSecond(10_000L),
        ThirtySecond(30_000L);

        /**
         * Whole seconds followed by a decoded suffix: ThirtySecond's 30000 ms puts 30 before the
         * suffix.
         */
        val enumName: String
            get() = (time / 1000).toString() + StringDecoder.decode("")
    }
}

/*
 * A bottom popup that lists a widget's sub-widgets in a vertical RecyclerView and records
 * analytics events through SensorsTracker. onCreate calls initData, initView, initListener and
 * initExtra in that order, so the exposure event in initData is sent before the list is filled.
 * widgetInfoBean is shared by all of them: its subWidgets feed the adapter and the exposure event,
 * and its widgetCode tags every event. The close icon dismisses the dialog, while the guide text
 * calls CourseWidgetLauncher and leaves the dialog open.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.CourseWidgetLauncher
import unnamed.PayDialogView
import unnamed.SensorsTracker
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SuperWidgetSetWidgetDialog(
    context: Context,
    val widgetInfoBean: WidgetInfoBean
) : BaseBottomPopupView(context), PayDialogView {

    /**
     * The adapter gets the whole bean when the dialog is constructed, but its rows only arrive
     * later in initView.
     */
    val adapter = WidgetListAdapter(widgetInfo = widgetInfoBean)

    override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_set_widget

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvWidget).apply {
            // 设置列表样式
            layoutManager = LinearLayoutManager(this@SuperWidgetSetWidgetDialog.context).apply {
                orientation = RecyclerView.VERTICAL
            }
            adapter = this@SuperWidgetSetWidgetDialog.adapter
        }

        // 设置列表数据
        val list = widgetInfoBean.subWidgets?.map { it.toWidgetBean() }?.toList() ?: mutableListOf()
        adapter.setList(list)

        // 设置下划线
        SpanUtils.with(findViewById<TextView>(R.id.tvGuide))
            .append(StringDecoder.decode(""))
            .setUnderline()
            .create()
    }

    override fun initData() {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                widgetInfoBean.subWidgets?.joinToString(StringDecoder.decode("")) {
                    it.widgetCode ?: ""
                } ?: "",
                widgetInfoBean.widgetCode ?: ""
            )
        )
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // 点击事件埋点
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    widgetInfoBean.widgetCode ?: ""
                )
            )
            dismiss()
        }

        // Tracks the click and then calls CourseWidgetLauncher.showWidget; unlike ivClose, this
        // does not dismiss the dialog.
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            // 点击事件埋点
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    widgetInfoBean.widgetCode ?: ""
                )
            )
            CourseWidgetLauncher.showWidget(context)
        }
    }

    override fun initExtra() {
    }

    override fun onCreate() {
        super.onCreate()
        initData()
        initView()
        initListener()
        initExtra()
    }
}

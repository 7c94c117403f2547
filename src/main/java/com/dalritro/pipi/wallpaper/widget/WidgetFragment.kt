/*
 * Lists nine widget types plus a tutorial entry. Each tile passes its number 1–9 to
 * launchWidgetDetail, which adds the type and a matching title as extras, tracks a click event
 * carrying that title, and opens WidgetDetailActivity.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_widget.*
import unnamed.SensorsTracker
import unnamed.StringDecoder

class WidgetFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_widget

    override fun initListener() {
        super.initListener()

        // Tile numbers must match the types WidgetDetailActivity maps to providers and preview
        // images.
        ll1.setOnClickListener {
            launchWidgetDetail(1)
        }
        ll2.setOnClickListener {
            launchWidgetDetail(2)
        }
        ll3.setOnClickListener {
            launchWidgetDetail(3)
        }
        ll4.setOnClickListener {
            launchWidgetDetail(4)
        }
        ll5.setOnClickListener {
            launchWidgetDetail(5)
        }
        ll6.setOnClickListener {
            launchWidgetDetail(6)
        }
        ll7.setOnClickListener {
            launchWidgetDetail(7)
        }
        ll8.setOnClickListener {
            launchWidgetDetail(8)
        }
        ll9.setOnClickListener {
            launchWidgetDetail(9)
        }
        // 桌面插件教程
        llCourse.setOnClickListener {
            // The tutorial opens directly, with no tracking event, unlike the widget tiles.
            startActivity(Intent(requireContext(), WidgetCourseAct::class.java))
        }

    }

    /**
     * The title is sent as an extra next to the type. The else branch covers numbers outside 1–9,
     * which the listeners here never pass.
     */
    private fun launchWidgetDetail(widgetType: Int) {
        val intent = Intent(requireContext(), WidgetDetailActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), widgetType)
        val title = when(widgetType) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            6 -> StringDecoder.decode("")
            7 -> StringDecoder.decode("")
            8 -> StringDecoder.decode("")
            9 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
        intent.putExtra(StringDecoder.decode(""), title)
        // Tracking happens before startActivity, so the click is recorded even if the launch
        // itself throws.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                title
            )
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

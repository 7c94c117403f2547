/*
 * Builds a battery widget preview whose layout depends on the type code in custom, then refreshes
 * parts of it on request. createView inflates the layout for that code, gives it a square size and
 * keeps it in rootView together with the entity. Every update method reads rootView and returns
 * early while it is null, so createView must run first. Battery, text color, background and
 * background alpha updates each touch only the types whose layouts hold the views they target.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Expression_12
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Expression_21
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Mlik_TEA_BEAR_22
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Panda
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Pill
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Strange_Face
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import unnamed.BackgroundLoader
import unnamed.StringUtils2
import unnamed.TextColorBinder
import unnamed.ViewAlphaAnimator
import unnamed.ExecEntity

/**
 * custom is a var because createView replaces the constructor's entity with the one it was given.
 */
class BatteryViewLogic(private var custom: ExecEntity) {

    /**
     * Stays null until createView runs.
     */
    var rootView: View? = null

    /**
     * Reads the current state on every call and writes sdCardIndex into the views that the type's
     * layout holds. For example, 57 shows "57%" with image level 57 on the face, panda and milk
     * tea bear types, and "57" with a progress of 57 on the pill type. A code matching no branch
     * changes nothing.
     */
    fun updateBatteryLevel() {
        val view = rootView ?: return
        val status = NewAppWidgetManager.getMonitorState()
        val code = custom.code
        if (code == XPanel_Strange_Face.code ||
            code == XPanel_Panda.code ||
            code == XPanel_Mlik_TEA_BEAR_22.code
        ) {
            view.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
                .text = "${status.sdCardIndex}%"
            // The number is used directly as the drawable level, so the image shown depends on how
            // the drawable maps levels.
            view.findViewById<ImageView>(R.id.ivStatus)
                .setImageLevel(status.sdCardIndex)
        } else if (code == XPanel_Pill.code) {
            view.findViewById<TextView>(com.sunny.qtbz.R.id.tvBattery)
                .text = "${status.sdCardIndex}"
            val pb = view.findViewById<SimpleHorizontalProgressBar>(com.sunny.qtbz.R.id.pbBattery)
            // The threshold is strict: 19 picks progress2 and 20 picks progress1.
            val drawableResId = if (status.sdCardIndex < 20) {
                R.drawable.bg_widget_power_pill_progress2

            } else {
                R.drawable.bg_widget_power_pill_progress1
            }
            // The drawable is set again on each call, so the bar switches back once the level
            // rises to 20 or more.
            pb.setProgressBarDrawable(ContextCompat.getDrawable(view.context, drawableResId))
            pb.progress = status.sdCardIndex
        } else if (code == XPanel_Expression_21.code || code == XPanel_Expression_12.code) {
            // The expression types have no text here and show the value only as an image level.
            view.findViewById<ImageView>(R.id.appBar1)
                .setImageLevel(status.sdCardIndex)
        }
    }

    fun updateTextColor(bean: ColorBean) {
        // Both lookups stay nullable because not every layout contains these ids, and they are
        // also null while rootView is null.
        val tvBattery: TextView? = rootView?.findViewById(com.sunny.qtbz.R.id.tvBattery)
        val tvIcon: TextView? = rootView?.findViewById(R.id.tvPre)
        // Rebuilt from the current code on each call; its textColor is the fallback colour for
        // tvBattery.
        val defaultConfig = BatteryCustomConfig.createForWidget(custom.code)
        if (tvBattery != null) {
            // The lambda sets the type's default colour instead of the bean's colour.
            TextColorBinder.bindTextColor(tvBattery, bean) {
                tvBattery.setTextColor(defaultConfig.textColor.color)
            }
        }
        if (tvIcon != null) {
            TextColorBinder.bindTextColor(tvIcon, bean) {
                if (custom.code == XPanel_Mlik_TEA_BEAR_22.code) {
                    tvIcon.setTextColor(Color.parseColor(StringUtils2.decode("")))
                } else {
                    tvIcon.setTextColor(Color.parseColor(StringUtils2.decode("")))
                }
            }
        }
    }

    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Only these types take a background colour; the strange face and panda types are left
        // unchanged.
        val typeCodes = listOf(
            XPanel_Pill.code,
            XPanel_Expression_12.code,
            XPanel_Expression_21.code,
            XPanel_Mlik_TEA_BEAR_22.code
        )
        if (!typeCodes.contains(custom.code)) return
        val view = rootView ?: return
        val context = view.context
        val ivBg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg) ?: return
        // The lambda restores the type's default background: a mipmap for pill and milk tea bear,
        // and transparent for the expression types.
        BackgroundLoader.load(context, ivBg, choose) {
            if (custom.code == XPanel_Pill.code) {
                ivBg.setBackgroundResource(R.mipmap.bg_widget_power_pill_22_3)
            } else if (custom.code == XPanel_Mlik_TEA_BEAR_22.code) {
                ivBg.setBackgroundResource(R.mipmap.bg_widget_milk_tea_bear_22_1)
            } else {
                ivBg.setBackgroundResource(android.R.color.transparent)
            }
        }
    }

    /**
     * Any other code yields an empty FrameLayout, so later updates find none of the views they
     * look for.
     */
    fun createView(context: Context, custom: ExecEntity): View {
        val view = when (custom.code) {
            XPanel_Strange_Face.code -> {
                // Inflating with a null parent drops the root's XML layout parameters, which is
                // why explicit ones are set below.
                LayoutInflater.from(context).inflate(
                    R.layout.view_widget_strange_face_power_22_1,
                    null
                )
            }

            XPanel_Panda.code -> {
                LayoutInflater.from(context).inflate(
                    R.layout.view_widget_panda_power_22_1,
                    null
                )
            }

            XPanel_Pill.code -> {
                LayoutInflater.from(context).inflate(
                    R.layout.view_widget_power_pill_22,
                    null
                )
            }

            XPanel_Expression_12.code -> {
                LayoutInflater.from(context).inflate(
                    R.layout.view_widget_expression_battery_12_1,
                    null
                )
            }

            XPanel_Expression_21.code -> {
                LayoutInflater.from(context).inflate(
                    R.layout.view_widget_expression_battery_21_1,
                    null
                )
            }

            XPanel_Mlik_TEA_BEAR_22.code -> {
                LayoutInflater.from(context).inflate(
                    R.layout.view_widget_mlik_tea_bear_battery_22,
                    null
                )
            }

            else -> {
                FrameLayout(context)
            }
        }
        // getDimensionPixelOffset truncates the dimension to whole pixels, and that value is used
        // for both width and height.
        val size = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_140)
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        // The update methods depend on both fields, so they are set before the view is returned.
        this.rootView = view
        this.custom = custom
        return view
    }

    /**
     * 更新透明度
     */
    fun updateBackgroundLevel(level: Int) {
        // Unlike updateBackgroundColor, the pill type is left out here.
        val typeCodes = listOf(
            XPanel_Expression_12.code,
            XPanel_Expression_21.code,
            XPanel_Mlik_TEA_BEAR_22.code
        )
        if (!typeCodes.contains(custom.code)) return
        val view = rootView ?: return
        val ivBg = view.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg) ?: return
        // The level is passed to ViewAlphaAnimator unchanged.
        ViewAlphaAnimator.applyAlpha(ivBg, level)
    }
}

/*
 * Custom view with minus and plus buttons that step an icon corner value within the bound
 * IconCorner's min and max. Each accepted tap changes curCorner, shows it in tvCorner, writes it
 * into the IconCorner and passes that object to the listener. applyIconCorner loads new values
 * without calling the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlinx.android.synthetic.main.widget_detail_icon_corner.view.*

/**
 * 编辑桌面图标圆角 自定义控件
 */
class IconCornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    var listener: CornerChangeListener? = null
    var iconCorner: EditConfig.IconCorner = EditConfig.IconCorner()
    // Working value the buttons step from. applyIconCorner replaces it with the given corner.
    var curCorner: Int = 10

    init {
        // Inflation must come before refreshNum and setupClickListeners, since both use views from
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_corner, this)
        refreshNum()
        setupClickListeners()
    }

    private fun refreshNum() {
        tvCorner.text = iconCorner.corner.toString()
    }


    private fun setupClickListeners() {
        tvSub.setOnClickListener {
            if (curCorner - 1 < iconCorner.min) return@setOnClickListener
            curCorner--
            tvCorner.text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onValueChanged(iconCorner)
        }

        tvAdd.setOnClickListener {
            // The upper bound is inclusive: with max 20 and curCorner 19, a tap gives 20, and the
            // next tap returns early.
            if (curCorner + 1 > iconCorner.max) return@setOnClickListener
            curCorner++
            tvCorner.text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onValueChanged(iconCorner)
        }
    }

    /**
     * 应用图标圆角
     */
    fun applyIconCorner(corner: EditConfig.IconCorner) {
        // Stores the caller's object itself, so later taps change it in place. No listener call is
        // made here.
        iconCorner = corner
        curCorner = corner.corner
        tvCorner.text = curCorner.toString()
    }



    interface CornerChangeListener {
        fun onValueChanged(bean: EditConfig.IconCorner)
    }
}

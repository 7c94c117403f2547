/*
 * Custom view with minus and plus buttons that step an icon column count within the bound bean's
 * min and max. Each accepted tap changes curNum, shows it in tvNum, writes it into the bean and
 * passes the bean to the listener. applyIconColumnNum loads a new bean and its count without
 * calling the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import kotlinx.android.synthetic.main.widget_detail_icon_column.view.*
import unnamed.StringDecoder

/**
 * 编辑桌面图标列自定义控件
 */
class IconColumnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    var listener: ColumnChangeListener? = null
    var iconColumnNum: IconColumnNumBean = IconColumnNumBean()
    /**
     * Working value the buttons step from. It is kept apart from the bean's curNum until
     * applyIconColumnNum copies that value in.
     */
    var curNum: Int = 4

    init {
        // The layout must be inflated first, because refreshNum and the click setup reach tvNum,
        // tvSub and tvAdd through it.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_column, this)
        refreshNum()
        setupClickListeners()
        initData()
    }

    private fun refreshNum() {
        tvNum.text = iconColumnNum.curNum.toString()
    }


    private fun setupClickListeners() {
        tvSub.setOnClickListener {
            // The next value is checked before anything changes: with min 2 and curNum 2, a tap
            // returns early and no listener call happens.
            if (curNum - 1 < iconColumnNum.min) return@setOnClickListener
            curNum--
            tvNum.text = curNum.toString()
            iconColumnNum.curNum = curNum
            listener?.onValueChanged(iconColumnNum)
        }

        tvAdd.setOnClickListener {
            if (curNum + 1 > iconColumnNum.max) return@setOnClickListener
            curNum++
            tvNum.text = curNum.toString()
            iconColumnNum.curNum = curNum
            listener?.onValueChanged(iconColumnNum)
        }
    }

    private fun initData() {}

    /**
     * 应用图标列数
     */
    fun applyIconColumnNum(bean: IconColumnNumBean) {
        Tag.log(StringDecoder.decode("") + bean)

        // Keeps the caller's own object, so later taps change that same bean. The listener is not
        // told about this load.
        iconColumnNum = bean
        curNum = bean.curNum
        tvNum.text = curNum.toString()
    }



    interface ColumnChangeListener {
        fun onValueChanged(bean: IconColumnNumBean)
    }
}

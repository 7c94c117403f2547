/*
 * Shows a horizontal row of two theme swatches and reports the chosen theme. As in the colour
 * picker, the layout, adapter, click handler and data are set up inside a posted block. Each list
 * string is parsed as a colour for a swatch background. A tap is mapped from its position to a
 * WidgetTheme value and passed to the listener. No selection is stored or highlighted.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import java.util.ArrayList
import kotlinx.android.synthetic.main.widget_detail_customization_theme_style.view.*
import kotlinx.android.synthetic.main.widget_detail_customization_theme_style_item.view.*
import unnamed.StringDecoder

class ThemeStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var themeListener: ThemeSelectListener? = null
    private val themeAdapter = ThemeStyleAdapter()

    /**
     * Deferred with post so that inflation and data loading happen after construction finishes.
     * recyclerView is only available once the layout has been inflated.
     */
    init {
        post {
            initRecyclerView()
            setItemClickListener()
            setThemeData()
        }
    }

    val layoutHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_56)

    fun setListeners(listener: ThemeSelectListener) {
        themeListener = listener
    }

    /**
     * Both entries must be strings that Color.parseColor accepts, or binding throws
     * IllegalArgumentException. Their order fixes which theme each swatch stands for.
     */
    fun setThemeData() {
        val list = ArrayList<String>()
        list.add(StringDecoder.decode(""))
        list.add(StringDecoder.decode(""))
        themeAdapter.setList(list)
    }

    private fun initRecyclerView() {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_theme_style, this)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = themeAdapter
    }

    private fun setItemClickListener() {
        themeAdapter.setOnItemClickListener { _, _, position ->
            val style = if (position == 0) {
                WidgetTheme.THEME1
            } else {
                WidgetTheme.THEME2
            }
            themeListener?.onThemeSelected(style)
        }
    }

    inner class ThemeStyleAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.widget_detail_customization_theme_style_item
        ) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.itemView.themeStyleImageView.setBackgroundColor(Color.parseColor(item))
        }
    }

    interface ThemeSelectListener {
        fun onThemeSelected(theme: WidgetTheme)
    }

}

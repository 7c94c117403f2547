/*
 * Shows a horizontal row of text-colour swatches for widget customisation and reports which one
 * the user taps. Setup is posted from the constructor: the layout is inflated, the inner adapter
 * is attached, the click handler is installed, and then the fixed colour list is loaded. The
 * adapter keeps a single selected position that both taps and selectColor overwrite, followed by a
 * full rebind. A tap also sends a tracking event before calling the registered listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.ArrayList
import kotlinx.android.synthetic.main.widget_detail_customization_text_color.view.*
import kotlinx.android.synthetic.main.widget_detail_customization_text_color_item.view.*
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TextColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Only one listener is held; each call to setListeners replaces the previous one, and taps are
     * still handled when it is null.
     */
    private var colorSelectListener: ColorSelectListener? = null

    /**
     * There are seventeen fixed swatches, each parsed by Color.parseColor. The first is built with
     * an extra true argument, and the rest use the constructor default.
     */
    private val colorList = ArrayList<ColorBean>().apply {
        add(ColorBean(Color.parseColor(StringDecoder.decode("")), true))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
        add(ColorBean(Color.parseColor(StringDecoder.decode(""))))
    }

    init {
        // post runs this after the constructor returns, so colorAdapter, which is declared further
        // down, is already initialised when these steps use it. Inflation must come before the
        // recyclerView reference is read.
        post {
            initRecyclerView()
            setItemClickListener()
            setColorData()
        }
    }

    /**
     * This is a fixed pixel height from a dimension resource and does not depend on the swatch
     * count.
     */
    val layoutHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)

    fun setListeners(listener: ColorSelectListener) {
        colorSelectListener = listener
    }

    fun setColorData() {
        colorAdapter.setList(colorList)
    }

    /**
     * The match is on the packed colour int, and the first equal entry wins. If the config colour
     * equals the third swatch and is not disabled, index 2 gets the check mark. A disabled config,
     * or a colour not in the list, stores -1, which never equals a layout position.
     */
    fun selectColor(color: EditConfig.TextColor) {
        val index = colorList.indexOfFirst { it.color == color.textColor.color }

        // Nothing is highlighted when the colour is missing from the list or disabled
        if (index >= 0) {
            if (color.textColor.disable) {
                colorAdapter.setSelectedPosition(-1)
                colorAdapter.notifyDataSetChanged()
            } else {
                colorAdapter.setSelectedPosition(index)
                colorAdapter.notifyDataSetChanged()
            }
        } else {
            colorAdapter.setSelectedPosition(-1)
            colorAdapter.notifyDataSetChanged()
        }
    }

    /**
     * This must run before the adapter binds, because the synthetic recyclerView only exists once
     * this layout is inflated into the view.
     */
    private fun initRecyclerView() {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_text_color, this)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = colorAdapter
    }

    private fun setItemClickListener() {
        // Selection is updated and every row is rebound before the listener runs, so the previous
        // check mark is cleared.
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.setSelectedPosition(position)
            colorAdapter.notifyDataSetChanged()

            // Report the click event
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    WidgetDetailAct.unlockInfo?.activityRef?.get()?.getMessageData() ?: "",
                    WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
                )
            )

            // The listener receives the ColorBean from the adapter's own data at the tapped
            // position.
            colorSelectListener?.onColorSelected(colorAdapter.data[position])
        }
    }

    private val colorAdapter: ColorAdapter =
        ColorAdapter()

    inner class ColorAdapter :
        BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.widget_detail_customization_text_color_item) {

        // The initial value matches no position, so no check mark appears until a tap or
        // selectColor sets a real index.
        private var selectedPosition = -1000

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        override fun convert(helper: BaseViewHolder, item: ColorBean) {
            // A check mark is shown only on the selected row and only if that item is not
            // disabled. A disabled item shows a fixed image instead of its colour.
            if (selectedPosition == helper.layoutPosition && !item.disable) {
                helper.itemView.colorSelectAble.visibility = View.VISIBLE
            } else {
                helper.itemView.colorSelectAble.visibility = View.GONE
            }
            if (item.disable) {
                helper.itemView.colorImageView.setBackgroundResource(R.mipmap.img_widget_config_disable)
            } else {
                helper.itemView.colorImageView.setBackgroundColor(item.color)
            }
        }
    }

    interface ColorSelectListener {
        fun onColorSelected(colorBean: ColorBean)
    }

}

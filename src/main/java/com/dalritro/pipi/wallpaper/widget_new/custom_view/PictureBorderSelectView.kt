/*
 * Lists a horizontal row of border choices, a default entry followed by one entry per
 * PictureBorderEnum value, with a selection indicator on one row. Tapping a row marks it selected,
 * stores its bean in the EditConfig.PictureBorder last passed to selectBorder and notifies
 * listener; selectBorder works the other way, marking the row whose name matches that config.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecoder

/**
 * 图片边框选择
 *
 */
class PictureBorderSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {

    /**
     * 图片边框配置
     */
    private var border: EditConfig.PictureBorder? = null

    private val adapter: PictureBorderAdapter = PictureBorderAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_picture_border, this)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        val data = PictureBorderEnum.values().map {
            PictureBorderBean(
                borderName = it.borderName,
                recordName = it.recordName,
                resId = it.previewResId
            )
        }
        // The default bean is put at position 0, so each enum entry sits one position after its
        // ordinal, and the adapter's initial selectedPosition of 0 starts on the default entry.
        adapter.setNewData(arrayListOf(PictureBorderBean.createDefault()).also { it.addAll(data) })
        // Before selectBorder has been called border is null, so a tap only moves the selection
        // and fires the listener.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            // 获取选中的边框
            border?.borderBean = adapter.data[position]
            listener?.onBorderChanged()
        }
    }

    /**
     * 选择边框
     *
     * @param border EditConfig.PictureBorder
     */
    fun selectBorder(border: EditConfig.PictureBorder) {
        this.border = border
        val index = adapter.data.indexOfFirst { pictureBorderBean ->
            pictureBorderBean.borderName == border.borderBean.borderName
        }
        // Matching is by borderName; when no row matches, indexOfFirst gives -1 and the current
        // selection is left unchanged.
        if (index >= 0){
            adapter.setSelectedPosition(index)
        }
    }

    /**
     * 边框改变监听器
     */
    var listener: BorderChangeListener? = null

    inner class PictureBorderAdapter : BaseQuickAdapter<PictureBorderBean, BaseViewHolder>(R.layout.item_widget_config_for_picture_border){

        private var selectedPosition = 0

        fun setSelectedPosition(position: Int) {
            // Both the old and the new row are rebound so the indicator moves; choosing the row
            // already selected just rebinds it twice.
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }

        override fun convert(holder: BaseViewHolder, bean: PictureBorderBean) {
            holder.getView<ImageView>(R.id.ivCover).setImageResource(bean.resId)

            val vSelected = holder.getView<View>(R.id.vSelected)
            val ivSelected = holder.getView<ImageView>(R.id.ivSelected)
            // Rows whose name equals the decoded constant never show the indicator, even when
            // selected; otherwise only the row whose bindingAdapterPosition equals
            // selectedPosition shows it.
            if (bean.borderName == StringDecoder.decode("") || selectedPosition != holder.bindingAdapterPosition){
                vSelected.visibility = View.GONE
                ivSelected.visibility = View.GONE
            }else{
                vSelected.visibility = View.VISIBLE
                ivSelected.visibility = View.VISIBLE
            }
        }
    }

    interface BorderChangeListener {
        /**
         * 边框改变
         *
         */
        fun onBorderChanged()
    }
}

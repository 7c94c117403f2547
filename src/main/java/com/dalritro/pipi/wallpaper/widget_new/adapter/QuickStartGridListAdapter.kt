/*
 * Fills a widget's grid with square app cells. Each bind sizes the cell with
 * QuickStartWidgetHelper.calculateItemSize from hostContext, widgetInfo and size, and pads it by
 * padding on every side. It then loads the icon from the first available source, marks the cell
 * selected when selectable and its position matches, and sets the corner radius. Every setter only
 * stores its value, so callers must refresh the list to see a change.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CornerLayout
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.ExecEntity
import unnamed.WidgetImageUtils

class QuickStartGridListAdapter(private var hostContext: Context, private var widgetInfo: ExecEntity) :
    BaseQuickAdapter<QuickStartAppBean, BaseViewHolder>(R.layout.item_widget_quick_start_grid_list) {

    /**
     * 小组件尺寸
     */
    private var size = QuickStartWidgetHelper.getWidgetType(widgetInfo)

    /**
     * 是否可选
     */
    private var selectable = false

    /**
     * 选中的位置
     */
    private var selectedPosition = 0

    /**
     * Raw pixels, since setPadding takes pixels; 20 on all four sides unless setPadding changes
     * it.
     */
    private var padding = 20

    /**
     * 圆角
     */
    private var cornerRadius = 0

    override fun convert(holder: BaseViewHolder, app: QuickStartAppBean) {
        val width = QuickStartWidgetHelper.calculateItemSize(hostContext, widgetInfo, size)
        // 设置布局填充
        val layoutParams = holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).layoutParams
                as RelativeLayout.LayoutParams
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView)
            .setPadding(padding, padding, padding, padding)

        // Width and height get the same value, so every cell is square.
        layoutParams.height = width
        layoutParams.width = width
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).layoutParams = layoutParams

        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.imgIcon)
        loadIcon(imgIcon, app)

        // When selection is off every cell is cleared, so a recycled holder never keeps an earlier
        // mark.
        if (selectable) {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView)
                .setSelected(holder.layoutPosition == selectedPosition)
        } else {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).setSelected(false)
        }
        // The stored radius is scaled by 5: 4 gives 20, and the default 0 gives 0.
        holder.itemView.findViewById<CornerLayout>(R.id.cornerView).setRadius(cornerRadius * 5)
    }

    private fun loadIcon(view: ImageView, app: QuickStartAppBean) {
        // Sources are tried in order: a non-empty fileUrl, then a bitmap, then a nonzero resId,
        // then loadAppIconBitmap. If that last call returns null, the view is left unchanged.
        if (!TextUtils.isEmpty(app.fileUrl)) {
            WidgetImageUtils.loadImageIntoView(app.fileUrl, view)
        } else if (app.bitmap != null) {
            view.setImageBitmap(app.bitmap)
        } else if (app.resId != 0) {
            view.setImageResource(app.resId)
        } else {
            // Uses the adapter's own context, not hostContext.
            WidgetImageUtils.loadAppIconBitmap(context, app)?.let {
                view.setImageBitmap(it)
            }
        }
    }

    fun setSize(size: Int) {
        this.size = size
    }

    fun setPadding(padding: Int) {
        this.padding = padding
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
    }

    /**
     * size keeps the value derived from the constructor's widgetInfo until setSize changes it.
     */
    fun setWidgetInfo(widgetInfo: ExecEntity) {
        this.widgetInfo = widgetInfo
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getSize(): Int {
        return size
    }

    fun getPadding(): Int {
        return padding
    }

    fun getCornerRadius(): Int {
        return cornerRadius
    }

    fun getWidgetInfo(): ExecEntity {
        return widgetInfo
    }

    fun isSelectable(): Boolean {
        return selectable
    }

    fun getHostContext(): Context {
        return hostContext
    }

    fun setHostContext(context: Context){
        this.hostContext= context
    }

}

/*
 * Lists widgets with a layout chosen per row: getDefItemViewType returns a layout resource id as
 * the view type, and onCreateDefViewHolder inflates that id. A row whose code matches a decoded
 * marker gets the "more" layout and is left unbound. Other rows show the name, a WidgetScaleLayout
 * holding the view built by a WidgetViewFactory provider, and delete and install controls that are
 * hidden in edit mode.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.WidgetViewFactory

/**
 * desc：我的-微件适配器
 */
class MyWidgetAdapter(private val category: String) :
    BaseQuickAdapter<ExecEntity, BaseViewHolder>(0) {

    /**
     * 编辑模式
     */
    private var editMode = false

    // 以 viewType 作为布局 id 创建 ViewHolder
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType carries the layout id, so this override inflates it instead of the 0 passed to
        // the base constructor.
        return super.createBaseViewHolder(parent, viewType)
    }

    /**
     * Stores the mode only; rows show it when next bound, so callers must refresh the list.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun getDefItemViewType(position: Int): Int {
        val info = data[position]
        //是否显示更多
        return if (info.code == StringDecoder.decode("")) {
            R.layout.widget2_item_my_watch_more_adapter

        } else if (category == StringDecoder.decode("")) {
            R.layout.widget2_item_my_middle_adapter

        } else if (category == StringDecoder.decode("")) {
            R.layout.widget2_item_my_max_adapter

        } else {
            R.layout.widget2_item_my_min_adapter

        }


    }

    override fun convert(holder: BaseViewHolder, item: ExecEntity) {
        if (holder.itemViewType == R.layout.widget2_item_my_watch_more_adapter) {
            return
        }
        holder.itemView.findViewById<TextView>(com.sunny.qtbz.R.id.tvName).text = item.name
        //绑定View进行显示
        val layout = holder.itemView.findViewById<WidgetScaleLayout>(R.id.wsContainer)
        layout.setCategory(item.category)
        layout.setForceInterceptTouchEvent(true)
        val provider = WidgetViewFactory.createEditProvider(item)
        // A recycled holder still contains the previous row's widget view, so it is cleared before
        // the new one is added.
        layout.removeAllViews()
        if (provider != null) {
            provider.initView(holder.itemView.context, layout)
            provider.updateView(holder.itemView.context)
            layout.addView(provider.rootView)
        } else {
            layout.addView(View(context))
        }
        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.ivDelete)
        val tvInstallation = holder.itemView.findViewById<TextView>(R.id.tvInstallation)
        //编辑模式下隐藏
        if (editMode) {
            ivDelete.visibility = View.GONE
            tvInstallation.visibility = View.GONE
        } else {
            ivDelete.visibility = View.VISIBLE
            tvInstallation.visibility = View.VISIBLE

        }


    }

    fun getEditMode(): Boolean {
        return editMode
    }


}

/*
 * Edits the quick-start grid widget. A working app list is taken from the config and shown in a
 * RecyclerView grid, with the column count and icon corner from the config. Tapping a cell selects
 * it and tells the listener, and save calls update the config and then the adapter. The adapter
 * exists only after initView, so earlier calls change the config alone. saveGridApps writes the
 * working apps back before saving.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import unnamed.ExecEntity

/**
 * 快捷启动宫格小组件(2*2、4*2、4*4)的编辑功能提供者
 * 处理背景、透明度、图标列数、图标圆角与宫格中各位置的应用。
 */
class QuickStartGridProvider(info: ExecEntity) : QuickStartEditProvider<QuickStartGridConfig>(
    info, QuickStartGridConfig::backgroundColor, QuickStartGridConfig::alpha
) {

    /**
     * Parsed once, and falling back to the default grid for this code.
     */
    override val config: QuickStartGridConfig by lazy {
        getExecEntity().parseConfig(QuickStartGridConfig::class.java)
            ?: QuickStartGridConfig.createForCode(getExecEntity().code)
    }

    // 宫格中当前的应用
    override val apps: ArrayList<QuickStartAppBean> by lazy {
        // The working list, which reaches config.appList only through saveGridApps.
        ArrayList(config.appList.map { it.toBean() })
    }

    /**
     * This stays null until initView finds rcvList, which controls the early returns below.
     */
    private var adapter: QuickStartGridListAdapter? = null

    override fun getEditConfigs(): List<EditConfig> {
        val configs = mutableListOf<EditConfig>()
        // Before initView there is no adapter, so position 0 is used. getOrNull gives null when
        // the list is empty.
        configs.add(EditConfig.AppSelect(apps.getOrNull(adapter?.getSelectedPosition() ?: 0)))
        configs.add(EditConfig.IconColumnNum(config.iconColumnNum))
        configs.add(EditConfig.IconCorner(config.iconCorner.corner, config.iconCorner.min, config.iconCorner.max))
        configs.add(EditConfig.BackgroundColor(config.backgroundColor))
        configs.add(EditConfig.Alpha(config.alpha))
        return configs
    }

    override fun getLayoutRes(code: String): Int {
        // Codes other than 4*2 and 4*4, unknown ones included, get the 2*2 layout.
        return when (code) {
            WidgetType.Quick_Start_Grid_42.code -> R.layout.view_widget_quick_start_grid_42_layer1
            WidgetType.Quick_Start_Grid_44.code -> R.layout.view_widget_quick_start_grid_44_layer1
            else -> R.layout.view_widget_quick_start_grid_22_layer1
        }
    }

    override fun initView(context: Context) {
        val rcvList = rootView.findViewById<RecyclerView>(R.id.rcvList) ?: return
        val gridAdapter = QuickStartGridListAdapter(context, getExecEntity())
        gridAdapter.setSelectable(true)
        // setSize and the span count use the same curNum, so the cells fit the grid.
        gridAdapter.setSize(config.iconColumnNum.curNum)
        gridAdapter.setCornerRadius(config.iconCorner.corner)
        // A full refresh redraws both the old and the new selected cell, and the tapped position
        // must be a valid index into apps.
        gridAdapter.setOnItemClickListener { _, _, position ->
            gridAdapter.setSelectedPosition(position)
            gridAdapter.notifyDataSetChanged()
            listener?.onQuickStartAppClicked(apps[position])
        }
        rcvList.layoutManager = GridLayoutManager(context, config.iconColumnNum.curNum)
        rcvList.adapter = gridAdapter
        gridAdapter.setList(apps)
        adapter = gridAdapter
        drawBackground()
    }

    override fun saveIconColumnNum(value: IconColumnNumBean) {
        config.iconColumnNum = value
        val gridAdapter = adapter ?: return
        (rootView.findViewById<RecyclerView>(R.id.rcvList)?.layoutManager as? GridLayoutManager)?.spanCount = value.curNum
        gridAdapter.setSize(value.curNum)
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * The config keeps the whole IconCorner value, and the adapter gets only its corner.
     */
    override fun saveIconCorner(value: EditConfig.IconCorner) {
        config.iconCorner = value
        val gridAdapter = adapter ?: return
        gridAdapter.setCornerRadius(value.corner)
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * 用选中的应用替换宫格中当前选中位置的应用
     */
    override fun saveQuickStartApp(bean: QuickStartAppBean) {
        val gridAdapter = adapter ?: return
        val position = gridAdapter.getSelectedPosition()
        // If the selection lies outside the list, nothing changes.
        if (position !in apps.indices) return
        apps[position] = bean
        // Only the changed cell is redrawn.
        gridAdapter.notifyItemChanged(position)
    }

    /**
     * 把宫格中的应用写回配置
     */
    fun saveGridApps() {
        // Converts the working beans to stored items and replaces the whole list in the config.
        config.appList = apps.map { it.toDbBean() }
    }
}

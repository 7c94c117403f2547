/*
 * Edits the quick-start bar widget. A working list of apps is taken from the config, and a row or
 * column of bars is drawn with one bar per app. Tapping a bar selects it and tells the listener,
 * and saveQuickStartApp puts a new app in the selected slot. The working list reaches the config
 * only through saveBarApps, so call it before getConfigJson.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.QuickStartAppBar
import unnamed.ExecEntity

/**
 * 图标快捷启动小组件(1*2、2*1、2*2、4*2、4*4)的编辑功能提供者
 * 每个应用一条图标栏：点中一条后可替换它的应用，另可改背景与透明度。
 */
class QuickStartBarEditProvider(info: ExecEntity) : QuickStartEditProvider<QuickStartBarConfig>(
    info, QuickStartBarConfig::backgroundColor, QuickStartBarConfig::alpha
) {

    /**
     * Parsed once, and a config that cannot be parsed becomes the default for the widget's code.
     */
    override val config: QuickStartBarConfig by lazy {
        getExecEntity().parseConfig(QuickStartBarConfig::class.java)
            ?: QuickStartBarConfig.create(getExecEntity().code)
    }

    // 图标栏中当前的应用
    override val apps: ArrayList<QuickStartAppBean> by lazy {
        // A separate list of beans: changes here stay out of config.barItems until saveBarApps.
        ArrayList(config.barItems.map { it.toBean() })
    }

    /**
     * The bars in the same index order as apps, used to move the highlight and swap one bar's app.
     */
    private val bars = mutableListOf<QuickStartAppBar>()

    /**
     * Starts at 0, so the first bar is selected until the user taps another one.
     */
    private var selectedPosition = 0

    override fun getEditConfigs(): List<EditConfig> {
        // When the app list is empty, getOrNull gives null and the app panel opens with no app.
        return listOf(
            EditConfig.AppSelect(apps.getOrNull(selectedPosition)),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun getLayoutRes(code: String): Int = R.layout.view_widget_quick_start_bar

    override fun initView(context: Context) {
        val llBars = rootView.findViewById<LinearLayout>(R.id.llBars) ?: return
        // 2*1 与 4*2 横向排列，其余纵向
        val horizontal = getExecEntity().code == WidgetType.Quick_Start_Bar_21.code ||
                getExecEntity().code == WidgetType.Quick_Start_Bar_42.code
        llBars.orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        // Clearing both views and bars lets initView run again without duplicating bars.
        llBars.removeAllViews()
        bars.clear()
        apps.forEachIndexed { index, app ->
            val bar = QuickStartAppBar(context)
            if (horizontal) bar.setVerticalDirection() else bar.setHorizontalDirection()
            bar.setQuickStartAppBean(app)
            bar.isSelected = index == selectedPosition
            bar.setOnClickListener {
                selectedPosition = index
                // Every bar is reset so that only the tapped one stays highlighted, and invalidate
                // redraws the new state.
                bars.forEachIndexed { i, b -> b.isSelected = i == index; b.invalidate() }
                listener?.onQuickStartAppClicked(apps[index])
            }
            // Equal weights share the space equally along the main axis, as in
            // QuickStartBarAdapter.
            llBars.addView(bar, LinearLayout.LayoutParams(0, 0, 1f).apply {
                if (horizontal) height = LinearLayout.LayoutParams.MATCH_PARENT
                else width = LinearLayout.LayoutParams.MATCH_PARENT
            })
            bars.add(bar)
        }
        // The background is drawn after the bars, from the config's stored background and alpha.
        drawBackground()
    }

    /**
     * 用选中的应用替换当前选中的图标栏
     */
    override fun saveQuickStartApp(bean: QuickStartAppBean) {
        // An empty list, or a position past its end, does nothing.
        if (selectedPosition !in apps.indices) return
        apps[selectedPosition] = bean
        bars.getOrNull(selectedPosition)?.setQuickStartAppBean(bean)
    }

    /**
     * 把图标栏中的应用写回配置
     */
    fun saveBarApps() {
        // Converts the working beans back to stored items and replaces the whole list.
        config.barItems = apps.map { it.toDbBean() }
    }
}

/*
 * Lists a theme's widgets in a vertical RecyclerView and shows an underlined guide text that opens
 * CourseWidgetLauncher.showAssorted when tapped. theme must be assigned before adapter is first
 * read, because the lazy adapter captures it at creation. initView fills the adapter with
 * theme.widgets when they are present.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget.WidgetListAdapter
import kotlinx.android.synthetic.main.fragment_theme_set_widget_item.*
import unnamed.CourseWidgetLauncher
import unnamed.StringDecoder

/**
 * 类描述 : 主题设置小组件项
 */
class ThemeSetWidgetItemFragment : BaseFragment() {

    var theme: ThemeBean? = null

    /**
     * Built on first access with the theme current at that moment, so later changes to theme do
     * not reach it.
     */
    val adapter: WidgetListAdapter by lazy { WidgetListAdapter(theme = theme) }

    override fun initData() {
        super.initData()

    }

    override fun initView() {
        super.initView()
        rcvList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rcvList.adapter = adapter
        theme?.widgets?.let { adapter.setList(it) }
        SpanUtils.with(tvGuide)
            .append(StringDecoder.decode(""))
            .setUnderline()
            .create()
    }

    override fun initListener() {
        super.initListener()
        tvGuide.setOnClickListener {
            CourseWidgetLauncher.showAssorted(requireContext())
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_set_widget_item

}

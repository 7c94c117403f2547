/*
 * Lists a theme's app icons in a four-column grid and sends the chosen ones to ShortcutsManager.
 * An app is marked settable only if its package is among the installed apps. The set button
 * submits the entries that are both selected and settable, or shows a toast when there are none.
 * theme must be set before initData runs.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.StringDecoder

/**
 * 主题设置图标项：主题带的应用图标里，已安装的应用可选，选中的逐个创建桌面快捷方式
 */
class ThemeSetIconItemFragment : BaseFragment() {

    var theme: ThemeBean? = null

    val adapter: IconListAdapter by lazy { IconListAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_theme_set_icon_item

    override fun initView() {
        super.initView()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // A set makes each package check quick; e.g. 30 theme apps cost 30 lookups, however many
        // apps are installed.
        val installed = ShortcutsManager.getInstalledApps(requireContext()).map { it.packageName }.toSet()
        theme?.apps?.let { apps ->
            apps.forEach { it.enable2Set = it.packageName in installed }
            adapter.setList(apps)
        }
    }

    override fun initListener() {
        super.initListener()
        tvSetIcon.setOnClickListener {
            // A selected app that is not installed is dropped here.
            val selected = adapter.data.filter { it.select && it.enable2Set }
            if (selected.isEmpty()) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                ShortcutsManager.submitBeans(selected.toMutableList())
            }
        }
    }
}

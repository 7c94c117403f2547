/*
 * Hosts a single ThemeItemFragment in flContainer, set up with a tab bean whose code is fixed, so
 * this screen shows one theme list without tabs.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.theme.ThemeItemFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import unnamed.StringDecoder

/**
 * 自然主题
 */
class NatureThemeFragment : BaseFragment() {

    override fun initView() {
        super.initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_nature
    }

    override fun onRefreshUi() {
        super.onRefreshUi()
        // Each onRefreshUi builds a new child fragment and replaces the old one, so its scroll
        // position and loaded state are lost on every refresh. commit() runs asynchronously.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, ThemeItemFragment().apply {
                setTabBean(ThemeTabBean().apply {
                    code = StringDecoder.decode("")
                })
            }).commit()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

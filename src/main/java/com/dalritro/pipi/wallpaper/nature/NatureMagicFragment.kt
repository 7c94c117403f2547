/*
 * Hosts a single NatureMagicItemFragment in flContainer, built in initView with a CategoryBean
 * whose code comes from StringDecoder. Every other override only defers to BaseFragment.
 */
package com.dalritro.pipi.wallpaper.nature

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import unnamed.StringDecoder

class NatureMagicFragment : BaseFragment() {
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setupContent() {
        super.setupContent()
    }

    override fun loadData() {
        super.loadData()
    }

    override fun initView() {
        super.initView()

        // replace, not add, so a second initView swaps the child instead of stacking it. The child
        // fragment manager ties the child to this fragment's lifecycle.
        childFragmentManager.beginTransaction().replace(R.id.flContainer,
            NatureMagicItemFragment(CategoryBean().also {
                it.code = StringDecoder.decode("")
            })
        )
            .commit()
    }

    /**
     * 绑定事件监听器
     */
    override fun initListener() {
        super.initListener()
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic_nature
    }
}

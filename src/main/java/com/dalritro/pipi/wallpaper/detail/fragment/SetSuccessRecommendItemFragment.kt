/*
 * Shows a two-column grid of recommended beans fetched for the selected bean. The caller sets
 * selectedBean, source, scene and listener before the view is built. loadData asks ThemeRequester
 * for a list keyed by the bean's execId, the source and a scene-dependent string. The callback
 * then hides the loading view and fills the adapter. Tapping an item hands that bean and the
 * source to listener.
 */
package com.dalritro.pipi.wallpaper.detail.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.adapter.SetSuccessRecommendListAdapter
import kotlinx.android.synthetic.main.fragment_set_success_recommend_item.*
import unnamed.BeanCallback
import unnamed.StringDecoder
import unnamed.ThemeRequester

class SetSuccessRecommendItemFragment : BaseFragment() {
    private val recommendRepo = ThemeRequester()
    var selectedBean: BaseBean? = null
    var source = ""
    var scene = SetSuccessScene.DYNAMIC_WALLPAPER
    var listener: BeanCallback? = null

    // Created on first use so it takes the source set after construction
    private val adapter by lazy { SetSuccessRecommendListAdapter(source) }

    override fun getLayoutId() = R.layout.fragment_set_success_recommend_item

    override fun initView() {
        super.initView()
        rcvList.layoutManager = GridLayoutManager(requireActivity(), 2)
        rcvList.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        // With no selected bean no request is sent, and the loading view stays visible.
        selectedBean?.let {
            // Each listed scene maps to its own decoded argument, and any other scene sends an
            // empty string.
            recommendRepo.postWallpapers(it.execId, source, when (scene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> StringDecoder.decode("")
                SetSuccessScene.TEXT_LOCK -> StringDecoder.decode("")
                SetSuccessScene.DECORATE_WALLPAPER -> StringDecoder.decode("")
                SetSuccessScene.DESKTOP_THEME -> StringDecoder.decode("")
                else -> ""
            }) {
                // A null result is skipped, which leaves the loading view shown.
                it?.let { list ->
                    showRecommendList(list)
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.data[position]).let {
                listener?.onBeanEvent(it, source)
            }
        }
    }

    private fun showRecommendList(list: List<BaseBean>) {
        loading.visibility = View.GONE
        adapter.setList(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

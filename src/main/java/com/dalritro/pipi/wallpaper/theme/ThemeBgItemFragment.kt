/*
 * Shows one horizontal strip of a theme's wallpapers, keeping only those whose wpType equals
 * pageType. The owner must call applyPageType and applyThemeBean before initData runs, because the
 * list is filtered only once there. A click marks one cell as selected and passes that wallpaper
 * to the callback. clearSelected lets the owner unmark this strip from outside.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_theme_bg_item.*
import unnamed.ImageLoader
import unnamed.ValueCallback

/**
 * 主题详情的壁纸列表：pageType 0 为视频壁纸，1 为图片壁纸；选中一张交给回调
 */
class ThemeBgItemFragment : BaseFragment() {

    private var pageType = 0
    private var themeBean: ThemeBean? = null
    private var selectCallback: ValueCallback<ThemeWallpaperBean>? = null

    private val adapter by lazy { Adapter() }

    fun applyPageType(type: Int) {
        pageType = type
    }

    fun applyThemeBean(bean: ThemeBean) {
        themeBean = bean
    }

    fun applySelectCallback(callback: ValueCallback<ThemeWallpaperBean>) {
        selectCallback = callback
    }

    fun clearSelected() {
        // -1 matches no layoutPosition, so after the full rebind every cell hides its marker.
        adapter.selectedPosition = -1
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_bg_item

    override fun initView() {
        super.initView()
        rcvList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcvList.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // A missing theme or wps gives an empty list; e.g. pageType 1 keeps only the entries with
        // wpType 1.
        adapter.setList(themeBean?.wps?.filter { it.wpType == pageType } ?: emptyList())
    }

    override fun bindAdapterListeners() {
        super.bindAdapterListeners()
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            selectCallback?.call(adapter.data[position])
        }
    }

    inner class Adapter : BaseQuickAdapter<ThemeWallpaperBean, BaseViewHolder>(R.layout.item_theme_bg) {
        /**
         * -1 means none; convert compares it with each holder's layoutPosition.
         */
        var selectedPosition = -1

        override fun convert(holder: BaseViewHolder, item: ThemeWallpaperBean) {
            ImageLoader.with(context)
                .load(item.coverUrl)
                .into(holder.getView<ImageView>(R.id.imgCover))
            holder.getView<View>(R.id.vSelected).visibility =
                if (holder.layoutPosition == selectedPosition) View.VISIBLE else View.GONE
        }
    }
}

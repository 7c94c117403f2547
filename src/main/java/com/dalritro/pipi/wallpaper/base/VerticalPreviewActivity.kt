/*
 * Base of the full-screen vertical preview pages. showPages wires the close button, fills the
 * adapter, and turns the RecyclerView into a vertical pager through asVerticalPager.
 */
package com.dalritro.pipi.wallpaper.base

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.asVerticalPager

/**
 * 竖向整屏翻页的预览页（重力、降落）：imgClose 关闭页面，每停在新的一页时把位置交给 select 一次
 */
abstract class VerticalPreviewActivity : BaseActivity() {

    /**
     * The last page handed to select, with -1 meaning none yet.
     */
    private var shownPosition = -1

    override fun useDefaultStatusBar(): Boolean = false

    /** 关闭按钮生效，[adapter] 装入 [list]，[recyclerView] 从 [requested] 那页开始翻页，并先选中这一页 */
    protected fun <T> showPages(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<T, *>,
        list: List<T>,
        requested: Int,
        select: (Int) -> Unit
    ) {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { finish() }
        adapter.setList(list)
        // Clamps the requested page into the list; for example, 7 in a 5-item list becomes 4.
        val position = requested.coerceIn(0, list.size - 1)
        val show = { settled: Int ->
            if (settled >= 0 && settled != shownPosition) {
                shownPosition = settled
                select(settled)
            }
        }
        recyclerView.asVerticalPager(adapter, position, show)
        recyclerView.post { show(position) }
    }
}

/*
 * Reports items of a RecyclerView driven by a LinearLayoutManager once they are fully on screen.
 * After each scroll, or after a delayed refresh, the visible position range is kept below
 * getExposureLimit, narrowed to fully shown views and passed to checkExposure. The returned key is
 * stored in a set, so onItemExposed fires once per key until resetExposure clears the set.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 基础的item曝光RecyclerView的滑动监听
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    /**
     * Holds keys returned by checkExposure, so T needs working equals/hashCode; two positions with
     * equal keys are reported only once.
     */
    private val exposedItems = HashSet<T>()

    /**
     * 是否有充分的可见
     * @param position
     */
    private fun isVisibleEnough(position: Int, recyclerView: RecyclerView, manager: LinearLayoutManager): Boolean {
        // A position with no laid-out view counts as not visible.
        manager.findViewByPosition(position)?.let { child ->
            val rect = Rect()
            // The visible height must reach the full view height, so a 100px-high child showing
            // 80px fails.
            return child.getGlobalVisibleRect(rect) && rect.bottom - rect.top >= child.height
        }
        return false
    }

    /**
     * 构造曝光item信息
     * @param position
     */
    abstract fun checkExposure(position: Int): kotlin.Pair<Boolean, T?>

    abstract fun getExposureLimit(): Int

    open fun onPositionVisited(position: Int) {

    }

    /**
     * 曝光了item
     * @param position
     * @param info
     */
    abstract fun onItemExposed(position: Int, info: T)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshExposure(recyclerView)
    }

    /**
     * 刷新曝光
     */
    private fun refreshExposure(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager
        // With any other layout manager nothing is checked or reported.
        if(manager is LinearLayoutManager) {
            IntRange(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
                    .asSequence()
                    .filter { it < getExposureLimit() }
                    .filter { this.isVisibleEnough(it, recyclerView, manager) }
                    .forEach { position ->
                        checkExposure(position).let { (canExposed, item) ->
                            //如果允许展示，执行展示
                            onPositionVisited(position)
                            // onPositionVisited is called for each qualifying position on every
                            // refresh, even when the item is not exposable or was already
                            // reported.
                            if (canExposed && item != null && !exposedItems.contains(item)) {
                                onItemExposed(position, item)
                                exposedItems.add(item)
                            }
                        }
                    }
        }
    }

    /**
     * 重置曝光数据
     */
    fun resetExposure() {
        exposedItems.clear()
    }

    /**
     * 延迟一帧刷新曝光，待布局成功后进行位置的采集
     * @param recyclerView
     */
    fun postRefreshExposure(recyclerView: RecyclerView) {
        recyclerView.postDelayed({

            // The 16 ms delay is about one frame, so positions are read after layout; this suits
            // new data, which triggers no scroll.
            refreshExposure(recyclerView)

        }, 16)
    }

}

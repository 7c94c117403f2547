/*
 * Shows one row per recommended day, using two layouts chosen by the item's type: 0 for other days
 * and 1 for the current day. Types other than 0 and 1 bind nothing. Each row holds a nested,
 * non-scrolling RecyclerView filled with that day's wallpapers through RecommendDetailedAdapter.
 * Tapping a wallpaper records a tracking event, opens the detail screen with that day's list and
 * the tapped position, and reports the wallpaper's id.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.BinderFactory
import unnamed.DetailArguments
import unnamed.SensorsTracker
import unnamed.StringDecoder

class RecommendTimeAdapter : BaseMultiItemQuickAdapter<DayRecommendDetailsBean, BaseViewHolder>(),
    BinderFactory {

    /**
     * The type numbers must match the values convert switches on, and the value
     * DayRecommendActivity sets on the first item.
     */
    init {
        //非当天推荐
        addItemType(0, R.layout.item_day_recommend_day_list)
        //当天推荐
        addItemType(1, R.layout.item_day_recommend_day_list_cur)
    }

    override fun convert(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        when (item.type) {
            0 -> bindNormalItem(holder, item)
            1 -> bindCurrentItem(holder, item)
        }
    }

    private fun bindCurrentItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.ddCur).text = item.ddStr
        holder.itemView.findViewById<TextView>(R.id.mmCur).text = item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvDesCur).text = item.tagDes
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        execList(recyclerView, item)
    }

    private fun bindNormalItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.tvDD).text = item.ddStr
        // The year and month strings are joined with a dot. The current-day layout shows only day
        // and month.
        holder.itemView.findViewById<TextView>(R.id.tvYYMM).text = item.yyyyStr + "." + item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvDes).text = item.tagDes

        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        execList(recyclerView, item)
    }

    /**
     * Runs on every bind. It installs a new layout manager and a new RecommendDetailedAdapter each
     * time, so no nested adapter state carries over when a row view is reused.
     */
    private fun execList(recyclerView: RecyclerView, item: DayRecommendDetailsBean) {
        // The nested list is laid out inside the outer list and does not scroll on its own
        val layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        recyclerView.layoutManager = layoutManager
        val adapter = RecommendDetailedAdapter().also { recyclerView.adapter = it }
        adapter.setList(item.wallpaperList)
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            SensorsTracker.track2(StringDecoder.decode(""),
                SensorsTracker.buildEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode("")))

            // The cast assumes the adapter's data is an ArrayList. The whole list and the tapped
            // index go to the detail screen, and the same index picks the id to report.
            val data = clickedAdapter.data as ArrayList<WallPaperBean>
            DetailPresenter.startDetail(context, DetailArguments(data, position),
                pageTag = PageTag.DAY_RECOMMEND)
            WallPaperModuleHelper.reportWallpaperExecId(4, data[position].id)
        }
    }
}

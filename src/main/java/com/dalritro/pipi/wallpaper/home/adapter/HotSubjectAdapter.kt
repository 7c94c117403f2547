/*
 * Builds the hot-subject list from TagGroupBean items of two kinds. Type 0 rows show a titled
 * horizontal strip of wallpapers through a nested HotItemListAdapter. Type 1 rows host an ad in
 * their flAd frame, shown against the activity passed in. Tapping a normal wallpaper in a strip
 * reports an event through SensorsTracker, then opens the detail screen with the strip's
 * wallpapers of type 0 and the tapped one's index. The strip's "more" item or the tvMore button
 * opens WallPaperListByTagActivity for the group. Row backgrounds cycle through three drawables by
 * layout position.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.item_hot_tag_list.view.*
import kotlinx.android.synthetic.main.item_hot_tag_list_for_ad.view.flAd
import unnamed.AdContainer
import unnamed.AdSlotController
import unnamed.BinderFactory
import unnamed.DetailArguments
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * 热门标签item
 */
class HotSubjectAdapter(var activity: Activity) : BaseMultiItemQuickAdapter<TagGroupBean, BaseViewHolder>(), BinderFactory {

    /**
     * These view type numbers are the same values of bean.itemType that convert switches on;
     * convert binds nothing for any other value.
     */
    init {
        addItemType(0, R.layout.item_hot_tag_list)
        addItemType(1, R.layout.item_hot_tag_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, bean: TagGroupBean) {
        when (bean.itemType) {
            0 -> {
                bindTagItem(holder, bean)
            }
            1 -> {
                bindAdItem(holder, bean)
            }
        }
    }

    /** 绑定广告 */
    private fun bindAdItem(holder: BaseViewHolder, bean: TagGroupBean) {
        // Clears views left by a previous bind, so a recycled holder does not keep an old ad
        // alongside the new one.
        holder.itemView.flAd.removeAllViews()

        // A new controller and container are built on every bind, so showAd runs again each time
        // this row is bound.
        val controller = AdSlotController.Builder(AdTag.AD_33017)
                .skipChecks()
        val container = AdContainer()
        container.setContainerView(holder.itemView.flAd)
        controller
                .withContainer(container)
                .build()
                .showAd(activity)
    }

    /** 绑定分类item */
    private fun bindTagItem(holder: BaseViewHolder, bean: TagGroupBean) {
        val view = holder.itemView.rootView
        setSubjectBackground(view, holder.layoutPosition)
        holder.itemView.tvTagTitle.text = bean.name

        val mList = bean.list
        //热门专题列表
        holder.itemView.rcvTagList.layoutManager = LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false)
        // A new layout manager and nested adapter are created on every bind, so the strip starts
        // from scratch for each group bound into this holder.
        val mAdapter = HotItemListAdapter()
        holder.itemView.rcvTagList.adapter = mAdapter
        mAdapter.setList(mList)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val list: MutableList<WallPaperBean> = adapter.data as MutableList<WallPaperBean>
            // position indexes the nested adapter's data, which is this row's bean.list.
            val item = list[position]
            if(item.itemType == 0){
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")))
                // Detail receives the filtered list and the tapped wallpaper's index within it,
                // not the raw position, because entries whose type is not 0 are dropped first.
                val pageInfo = buildPageInfo(list, position)
                DetailPresenter.startDetail(context, pageInfo, pageTag = PageTag.SUBJECT)
            }else if(item.itemType == 4){
                SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), bean.name.toString()
                ))
                // The "more" entry leads to the same list as tvMore, but it is also tracked with
                // the group name.
                openWallpaperList(bean)
            }

        }
        holder.itemView.tvMore.setOnClickListener {
            //点击更多
            openWallpaperList(bean)
        }
    }

    /** 打开壁纸列表 */
    private fun openWallpaperList(bean: TagGroupBean?) {
        // A null group opens nothing.
        if (bean != null) {
            val intent = Intent(context, WallPaperListByTagActivity::class.java)
            // The tag's id and name travel as intent extras for WallPaperListByTagActivity to
            // read.
            intent.putExtra(StringDecoder.decode(""), bean.id)
            intent.putExtra(StringDecoder.decode(""), bean.name)
            context.startActivity(intent)
        }
    }


    /** 按位置轮换背景 */
    private fun setSubjectBackground(view: View, position: Int) = when (position % 3) {
        // Positions 0, 3 and 6 use the base drawable, positions 1, 4 and 7 the _1 drawable, and
        // positions 2, 5 and 8 the _2 drawable.
        0 -> view.setBackgroundResource(R.drawable.bg_item_hot_subject_list)
        1 -> view.setBackgroundResource(R.drawable.bg_item_hot_subject_list_1)
        else -> view.setBackgroundResource(R.drawable.bg_item_hot_subject_list_2)
    }

    /**
     * 构建页面信息
     */
    private fun buildPageInfo(
            list: MutableList<WallPaperBean>,
            position: Int
    ): DetailArguments {
        val current = list[position]
        // The index stays 0 if the tapped wallpaper's id matches no filtered entry, for example
        // when its own type is not 0.
        var index = 0
        val wallpaperList = ArrayList<WallPaperBean>()
        for (i in 0 until list.size) {
            val item = list[i]
            if (item.type == 0) {
                wallpaperList.add(item)
            }
        }
        // With duplicate ids the last match wins: for ids [a, b, a], tapping either a gives index
        // 2.
        for (i in 0 until wallpaperList.size) {
            val item = wallpaperList[i]
            if (item.id == current.id) {
                index = i
            }
        }

        return DetailArguments(
                wallpaperList, index)
    }
}

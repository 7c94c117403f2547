/*
 * Binds a vertical, auto-playing list of community videos, each with one to three tappable source
 * tiles, and sends playback and tap events to SensorsTracker. The base play-list adapter drives
 * playback, while this class supplies each row's video URL and cache path and decides the current
 * item from the first completely visible row. onPlayStart hides the current row's cover and stamps
 * its start time, and resetCovers brings the neighbouring rows' covers back. convert binds the
 * cover, player view, source tiles and click handlers, in that order, every time a row is bound.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.ImageLoader
import unnamed.PlayerHolderInfo
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * Items are VideoCommunityBean rows inflated from item_video_community_detail_list; the
 * constructor context is kept for image loading and for the video cache path.
 */
class VideoCommunityDetailListAdapter(mContext: Context) : BasePlayListAdapter<VideoCommunityBean>(R.layout.item_video_community_detail_list) {
    /**
     * The item whose playback most recently started, set in onPlayStart together with its
     * startTime; this class only writes it.
     */
    var playingBean: VideoCommunityBean? = null

    /**
     * Used by bindPlayer for the main thumbnail and by createPlayerHolderInfo for the cache path;
     * the source tiles load through currentContext() instead.
     */
    var context: Context = mContext

    /**
     * Runs when playback begins: only if a player holder is registered for the first completely
     * visible position does it hide that row's cover image, so the video surface underneath shows
     * through.
     */
    override fun onPlayStart() {
        val firstVisiblePosition = firstVisiblePosition()
        if (playerHolders().containsKey(firstVisiblePosition)) {
            playerHolders()[firstVisiblePosition]?.let { playerHolderInfo ->
                playerHolderInfo.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility =
                    View.GONE
                // The start time is written onto the bean itself, so it stays with that item until
                // the next start overwrites it.
                currentItem()?.let {
                    val currentTimeMillis = System.currentTimeMillis()
                    it.startTime = currentTimeMillis
                    playingBean = it
                    Tag.log(StringDecoder.decode("") + it.videoId + StringDecoder.decode("") + TimeUtils.millis2String(currentTimeMillis))
                }
            }
        }
    }

    /**
     * Makes the cover visible again on the rows directly above and below the current one, so a row
     * scrolled back into view shows its thumbnail until its own playback starts. For example, with
     * position 5 current, holders 4 and 6 get their covers back and row 5 is left as it is.
     */
    override fun resetCovers() {
        val firstVisiblePosition = firstVisiblePosition()
        if (playerHolders().containsKey(firstVisiblePosition - 1)) {
            playerHolders()[firstVisiblePosition - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE

        }
        if (playerHolders().containsKey(firstVisiblePosition + 1)) {
            playerHolders()[firstVisiblePosition + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
                View.VISIBLE
        }
        // Reports the current item with its videoId, or "" when null, plus the joined source types
        // and config ids; nothing is sent when no row is completely visible.
        currentItem()?.let {
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    it.videoId ?: "",
                    StringDecoder.decode(""),
                    joinSourceTypes(it),
                    joinConfigIds(it)
                )
            )
        }
    }

    /**
     * Joins typeText of every source config's sourceType, putting the separator only between
     * entries, so three configs give t0 + sep + t1 + sep + t2. A null or empty list returns "".
     */
    fun joinSourceTypes(bean: VideoCommunityBean): String {
        var result = ""
        bean.sourceVideoConfigList?.let {
            for (i in 0 until it.size) {
                if (i == it.size - 1) {
                    result += typeText(it[i].sourceType)
                } else {
                    result += typeText(it[i].sourceType) + StringDecoder.decode("")
                }
            }
        }
        return result
    }

    /**
     * Same joining pattern as joinSourceTypes but over configId, with each id turned into text by
     * string concatenation; a null or empty list returns "".
     */
    fun joinConfigIds(bean: VideoCommunityBean): String {
        var result = ""
        bean.sourceVideoConfigList?.let {
            for (i in 0 until it.size) {
                if (i == it.size - 1) {
                    result += it[i].configId
                } else {
                    result += it[i].configId.toString() + StringDecoder.decode("")
                }
            }
        }
        return result
    }

    /**
     * Gives the base adapter what it needs to play this row: the holder, the video URL (a null URL
     * becomes "") and the cache path that WallPaperModuleHelper builds for this bean.
     */
    override fun createPlayerHolderInfo(
        holder: BaseViewHolder,
        bean: VideoCommunityBean
    ): PlayerHolderInfo {
        return PlayerHolderInfo(
            holder,
            bean.videoUrl ?: "",
            WallPaperModuleHelper.getVideoCommunityCachePath(context, bean)
        )
    }

    /**
     * super.convert runs first so the base adapter handles the row before this class binds its own
     * views and replaces its click listeners.
     */
    override fun convert(holder: BaseViewHolder, item: VideoCommunityBean) {
        super.convert(holder, item)
        bindExtra(holder, item)
        bindPlayer(holder, item)
        bindClicks(holder, item)
    }

    fun bindExtra(holder: BaseViewHolder, item: VideoCommunityBean) {

    }

    /**
     * Every bind sets new listeners, which replace those left on a recycled view, so each tap acts
     * on the item bound last. The tile index passed to playSource matches that tile's position in
     * sourceVideoConfigList.
     */
    fun bindClicks(holder: BaseViewHolder, item: VideoCommunityBean) {
        holder.itemView.findViewById<View>(R.id.vCover).setOnClickListener {
            // The cover tap toggles playback of the current item, which may differ from this row's
            // item if the row is only partly visible.
            toggleByCover()
        }
        holder.itemView.findViewById<View>(R.id.includeStyle1).setOnClickListener {
            playSource(item, 0)
        }
        holder.itemView.findViewById<View>(R.id.includeStyle2).findViewById<ConstraintLayout>(R.id.clStyle21)
            .setOnClickListener {
                playSource(item, 0)
            }
        holder.itemView.findViewById<View>(R.id.includeStyle2).findViewById<ConstraintLayout>(R.id.clStyle22)
            .setOnClickListener {
                playSource(item, 1)
            }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle31)
            .setOnClickListener {
                playSource(item, 0)
            }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle32)
            .setOnClickListener {
                playSource(item, 1)
            }
        holder.itemView.findViewById<View>(R.id.includeStyle3).findViewById<ConstraintLayout>(R.id.clStyle33)
            .setOnClickListener {
                playSource(item, 2)
            }
    }

    /**
     * Tracks the tap first and then reads player().isPlaying, so the event is sent whether the tap
     * pauses or resumes.
     */
    private fun toggleByCover() {
        currentItem()?.let {
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    it.videoId ?: "",
                    joinSourceTypes(it),
                    joinConfigIds(it)
                )
            )
        }
        if (player().isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    /**
     * Out-of-range indexes and a null list do nothing, so a tile with no matching config can't
     * open a detail page. A valid tap reports the item, the config's type label and its id, then
     * opens that config's detail through VideoCommunityPresenter.
     */
    private fun playSource(item: VideoCommunityBean, index: Int) {
        item.sourceVideoConfigList?.let {
            if (index < it.size) {
                val sourceVideoConfig = it[index]
                SensorsTracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        item.videoId ?: "",
                        typeText(sourceVideoConfig.sourceType),
                        sourceVideoConfig.id
                    )
                )
                VideoCommunityPresenter.jumpDetail(currentContext(), sourceVideoConfig)
            }
        }
    }

    /**
     * Maps a sourceType to its label by comparing against decoded constants in order, so the first
     * matching branch wins. A type matching no branch gives "", which still takes a slot in
     * joinSourceTypes.
     */
    fun typeText(sourceType: String): String {
        return when (sourceType) {
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            StringDecoder.decode("") -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * The grey colour is set before the async thumbnail load, so a recycled row never shows the
     * previous item's image while the new one loads.
     */
    fun bindPlayer(holder: BaseViewHolder, item: VideoCommunityBean) {
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.createLoader(context)
            .load(item.thumbUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        // ZOOM fills the whole view and crops the video as needed, instead of letterboxing it.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        // The built-in player controls are turned off; playback is toggled through the vCover
        // click handler instead.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)
        bindStyleCovers(holder, item)
    }

    // Shows one of three cover layouts depending on how many source configs the item has
    private fun bindStyleCovers(holder: BaseViewHolder, item: VideoCommunityBean) {
        // All three layouts are hidden first so a recycled row never keeps the layout of the item
        // it showed before. A null or empty list leaves them all hidden.
        holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.GONE
        val list = item.sourceVideoConfigList ?: return
        // The list size picks the layout: 1 shows style 1, 2 shows style 2, and 3 or more shows
        // style 3, which reads only the first three entries.
        when (list.size) {
            0 -> return
            1 -> {
                holder.itemView.findViewById<View>(R.id.includeStyle1).visibility = View.VISIBLE
                val sourceVideoConfig = list[0]
                ImageLoader.createLoader(currentContext()).load(sourceVideoConfig.thumbUrl).into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.imgCoverStyle11
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tvTitle).text = sourceVideoConfig.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNum).text =
                    sourceVideoConfig.setNumStr ?: ""
                val iconRes = iconResForType(sourceVideoConfig.sourceType)
                // iconResForType returns -1 for an unknown type; the background is then left
                // unchanged, so a recycled view can keep the previous item's tag icon.
                if (iconRes != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv11).setBackgroundResource(iconRes)
                }
            }

            2 -> {
                holder.itemView.findViewById<View>(R.id.includeStyle2).visibility = View.VISIBLE
                val sourceVideoConfig1 = list[0]
                ImageLoader.createLoader(currentContext()).load(sourceVideoConfig1.thumbUrl).into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.imgCoverStyle21
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tvTitleStyle21).text =
                    sourceVideoConfig1.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle21).text =
                    sourceVideoConfig1.setNumStr ?: ""
                val iconRes1 = iconResForType(sourceVideoConfig1.sourceType)
                if (iconRes1 != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv21).setBackgroundResource(iconRes1)
                }
                val sourceVideoConfig2 = list[1]
                ImageLoader.createLoader(currentContext()).load(sourceVideoConfig2.thumbUrl).into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.imgCoverStyle22
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tvTitleStyle22).text =
                    sourceVideoConfig2.title
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle22).text =
                    sourceVideoConfig2.setNumStr ?: ""
                val iconRes2 = iconResForType(sourceVideoConfig2.sourceType)
                if (iconRes2 != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv22).setBackgroundResource(iconRes2)
                }
            }

            else -> {
                holder.itemView.findViewById<View>(R.id.includeStyle3).visibility = View.VISIBLE
                val sourceVideoConfig1 = list[0]
                ImageLoader.createLoader(currentContext()).load(sourceVideoConfig1.thumbUrl).into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.imgCoverStyle31
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle31).text =
                    sourceVideoConfig1.setNumStr ?: ""
                val iconRes1 = iconResForType(sourceVideoConfig1.sourceType)
                if (iconRes1 != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv31).setBackgroundResource(iconRes1)
                }
                val sourceVideoConfig2 = list[1]
                ImageLoader.createLoader(currentContext()).load(sourceVideoConfig2.thumbUrl).into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.imgCoverStyle32
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle32).text =
                    sourceVideoConfig2.setNumStr ?: ""
                val iconRes2 = iconResForType(sourceVideoConfig2.sourceType)
                if (iconRes2 != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv32).setBackgroundResource(iconRes2)
                }
                val sourceVideoConfig3 = list[2]
                ImageLoader.createLoader(currentContext()).load(sourceVideoConfig3.thumbUrl).into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.imgCoverStyle33
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle33).text =
                    sourceVideoConfig3.setNumStr ?: ""
                val iconRes3 = iconResForType(sourceVideoConfig3.sourceType)
                if (iconRes3 != -1) {
                    holder.itemView.findViewById<TextView>(R.id.tv33).setBackgroundResource(iconRes3)
                }
            }
        }
    }

    /**
     * Gives the tag icon drawable for a sourceType, using the same decoded comparisons as
     * typeText, or -1 when nothing matches.
     */
    fun iconResForType(sourceType: String): Int {
        return when (sourceType) {
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_dynamic
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_static
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_3d
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_magic
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_grivaty
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_pet
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_tra
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_theme
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_widget
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_charge
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_decorate
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_text_lock
            StringDecoder.decode("") -> R.mipmap.icon_video_community_tag_mul
            else -> -1
        }
    }

    /**
     * Uses the first completely visible position, which is RecyclerView.NO_POSITION (-1) when no
     * row is fully shown. Any layout manager other than LinearLayoutManager falls back to position
     * 0.
     */
    override fun firstVisiblePosition(): Int {
        val layoutManager = recyclerView().layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else 0
    }

    /**
     * The range check turns -1, or a position past the end of the data, into null, so callers only
     * get an item while a real row is completely visible.
     */
    fun currentItem(): VideoCommunityBean? {
        val position = firstVisiblePosition()
        if (position in 0 until dataList().size) return dataList()[position]
        return null
    }
}

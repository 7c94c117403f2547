/*
 * Drives a paged video list with one shared ExoPlayer. Binding stores a PlayerHolderInfo per
 * adapter position; playCurrent takes a position from firstVisiblePosition, moves the player onto
 * that item's StyledPlayerView and loads the cached file or the url, and the first rendered frame
 * calls onPlayStart. playingPosition and playingView record which item owns the player; release
 * drops the player too, so the next player() call builds a fresh one.
 */
package com.dalritro.pipi.wallpaper.base.play_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.io.File
import unnamed.PlayerHolderInfo

/**
 * 整页滑动的视频列表：一个播放器循环播放当前（第一个完整可见）项的视频，
 * 换到别的项时先让子类复位封面，开始出画面时通知子类
 */
abstract class BasePlayListAdapter<T>(private val layoutResId: Int) : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = ArrayList<T>()
    /**
     * Keyed by bindingAdapterPosition and filled only in convert, so only positions bound at least
     * once can be played.
     */
    private val holders = HashMap<Int, PlayerHolderInfo>()
    private var attachedRecyclerView: RecyclerView? = null
    private var exoPlayer: ExoPlayer? = null
    private var playingView: StyledPlayerView? = null
    private var playingPosition = -1

    abstract fun createPlayerHolderInfo(holder: BaseViewHolder, bean: T): PlayerHolderInfo

    /** 当前项开始出画面 */
    open fun onPlayStart() {}

    /** 换项播放前复位相邻项的封面 */
    open fun resetCovers() {}

    /**
     * Returns 0 unless overridden, so without an override playCurrent only ever plays the first
     * item.
     */
    open fun firstVisiblePosition(): Int = 0

    open fun convert(holder: BaseViewHolder, item: T) {
        holders[holder.bindingAdapterPosition] = createPlayerHolderInfo(holder, item)
    }

    fun dataList(): List<T> = items

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        holders.clear()
        playingPosition = -1
        notifyDataSetChanged()
    }

    fun playerHolders(): HashMap<Int, PlayerHolderInfo> = holders

    /**
     * Throws before onAttachedToRecyclerView has run, so building the player needs the adapter
     * attached.
     */
    fun recyclerView(): RecyclerView = attachedRecyclerView!!

    fun currentContext(): Context = recyclerView().context

    fun player(): ExoPlayer {
        return exoPlayer ?: ExoPlayer.Builder(currentContext()).build().also {
            it.repeatMode = Player.REPEAT_MODE_ONE
            it.addListener(object : Player.Listener {
                override fun onRenderedFirstFrame() {
                    onPlayStart()
                }
            })
            exoPlayer = it
        }
    }

    /** 播放第一个完整可见的项；已在播它时不重新开始 */
    fun playCurrent() {
        val position = firstVisiblePosition()
        // The same item is already loaded: resume it rather than reload, keeping its playback
        // position.
        if (position == playingPosition) {
            startPlayback()
            return
        }
        // An unbound position, or an item layout with no StyledPlayerView, leaves current playback
        // untouched.
        val info = holders[position] ?: return
        val view = findPlayerView(info.holder.itemView) ?: return
        resetCovers()
        val player = player()
        // Detach from the previous view first so only the new item's view shows the output.
        playingView?.player = null
        view.player = player
        playingView = view
        playingPosition = position
        // A cachePath is used only when its file exists; otherwise, or with an empty path,
        // playback streams from videoUrl.
        val uri = if (info.cachePath.isNotEmpty() && File(info.cachePath).exists()) {
            File(info.cachePath).toURI().toString()
        } else {
            info.videoUrl
        }
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.play()
    }

    fun startPlayback() {
        exoPlayer?.play()
    }

    fun pausePlayback() {
        exoPlayer?.pause()
    }

    fun resume() {
        startPlayback()
    }

    fun pause() {
        pausePlayback()
    }

    /**
     * After this, startPlayback and pausePlayback do nothing until player() is called again.
     */
    fun release() {
        playingView?.player = null
        playingView = null
        playingPosition = -1
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Depth-first search returning the first StyledPlayerView in child order.
     */
    private fun findPlayerView(view: View): StyledPlayerView? {
        if (view is StyledPlayerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPlayerView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }
}

package com.dalritro.pipi.wallpaper.theme.v

import android.graphics.Matrix
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.PreImgBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeWallpaperBean

import unnamed.AudioPlayer
import unnamed.BaseViewDelegate
import unnamed.BinderFactory
import unnamed.ImageLoader
import unnamed.MediaItem
import com.google.android.exoplayer2.video.VideoSize

class ThemeDetailHeaderView(
    var activity: AppCompatActivity,
    var rootView: View,
    var themeBean: ThemeBean
): BaseViewDelegate() {

    // 静音循环播放的预览播放器
    private val exoPlayer by lazy {
        AudioPlayer.Builder(activity).build().apply {
            setRepeatMode(Player.REPEAT_MODE_ONE);
            setPlayWhenReady(true)
            setVolume(0f)
        }
    }

    /**
     * 更新视图区域尺寸
     * @param view 控制区域,必须是一个控件, 不能是控件的父布局
     * @param viewWidth 区域宽度
     * @param viewHeight 区域高度
     * @param videoWidth 视频宽度
     * @param videoHeight 视频的高度
     */
    private fun updateTextureViewSize(
        view: TextureView,
        viewWidth: Float,
        viewHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ) {
        try {
            val matrix = Matrix()
            // 计算缩放比例
            val scaleX = viewWidth / videoWidth
            val scaleY = viewHeight / videoHeight
            // 抵消 TextureView 默认的拉伸, 再取较大的缩放比例铺满并居中
            matrix.postScale(videoWidth / viewWidth, videoHeight / viewHeight)
            if (scaleX < scaleY) {
                // 按纵向比例缩放
                matrix.preScale(scaleY, scaleY)
                // 计算位移, 进行居中显示
                matrix.postTranslate((viewWidth - (videoWidth * scaleY)) / 2, 0f)
            } else {
                // 按横向比例缩放
                matrix.preScale(scaleX, scaleX)
                // 计算位移, 进行居中显示
                matrix.postTranslate(0f, (viewHeight - (videoHeight * scaleX)) / 2)
            }
            view.setTransform(matrix)
            view.postInvalidate()
        } catch (e: Exception) {
            // 不处理异常
        }
    }

    private val adapter by lazy {
        Adapter()
    }

    private val indexAdapter by lazy {
        IndexAdapter()
    }

    init {
        execute()
    }

    override fun setupListeners() {
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滚动停止后同步指示器位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = (rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager
                            as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    indexAdapter.apply {
                        selectedPosition = position
                    }.notifyDataSetChanged()
                }
            }
        })

        exoPlayer.addListener(object : Player.Listener {

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                super.onVideoSizeChanged(videoSize)
                val playerView = rootView.findViewById<TextureView>(R.id.playerView)
                playerView?.let {
                    updateTextureViewSize(
                        it,
                        playerView.measuredWidth.toFloat(),
                        playerView.measuredHeight.toFloat(),
                        videoSize.width.toFloat(),
                        videoSize.height.toFloat()
                    )
                }
            }
        })
    }

    override fun bindData() {
        val carousels = themeBean.carousels

        carousels?.let {
            adapter.setList(it)
            indexAdapter.setList(it)
        }
    }

    fun showWallpaper(bean: ThemeWallpaperBean) {
        if (bean.wpType == 0) {
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.GONE

            val mediaItem = MediaItem.fromUri(bean.wpUrl)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        } else {
            exoPlayer.pause()
            rootView.findViewById<TextureView>(R.id.playerView).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.imgStatic).visibility = View.VISIBLE

            val url = bean.wpUrl
            if (bean.isCustom) {
                ImageLoader.with(activity)
                    .load(Uri.parse(url))
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
            } else {
                ImageLoader.with(activity)
                    .load(url)
                    .into(rootView.findViewById<ImageView>(R.id.imgStatic))
            }

        }
    }

    override fun setupViews() {
        exoPlayer.setVideoTextureView(rootView.findViewById<TextureView>(R.id.playerView))

        PagerSnapHelper().attachToRecyclerView(rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList))

        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).layoutManager = (LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        rootView.findViewById<RecyclerView>(R.id.rcvThemeDetailHeaderImgList).adapter = (adapter)
        adapter.loadMoreModule.preLoadNumber = 3

        rootView.findViewById<RecyclerView>(R.id.rcvIndex).layoutManager = (LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        rootView.findViewById<RecyclerView>(R.id.rcvIndex).adapter = (indexAdapter)
    }

    fun release2() {
        exoPlayer.release()
    }

    override fun onDetach() { }

    inner class Adapter : BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list),
        BinderFactory {
        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            ImageLoader.with(context)
                .load(item.url)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }

    }

    inner class IndexAdapter : BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_header_index) {

        var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: PreImgBean) {
            val position = holder.layoutPosition
            if (selectedPosition == position) {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_ffffff_circle)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imgIndex).setImageResource(R.drawable.bg_80ffffff_circle)
            }
        }
    }

}

/*
 * Looks up the detail page's video view, action buttons, count and text views, and detail image
 * once, when the holder is built. The layout must contain every one of these IDs, or construction
 * throws. mediaPlayer starts null, and ready starts true; nothing in this class changes either.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.sunny.qtbz.R

/**
 * @Description : 详情页-ViewHolder
 */
class DetailViewHolder(view: View) : BaseViewHolder(view) {
    val surfaceView: StyledPlayerView = view.findViewById(R.id.surfaceView)  //视频播放
    var mediaPlayer: MediaPlayer? = null  //视频播放
    val setWallpaperButton: View = view.findViewById(R.id.tvSetWallpaper)       //应用壁纸
    val downloadButton: View = view.findViewById(R.id.ivDownload)               //下载
    val likeButton: View = view.findViewById(R.id.ivLike)                       //点赞
    val collectButton: View = view.findViewById(R.id.ivCollect)                 //收藏
    val likeCountText: TextView = view.findViewById(R.id.tv_like_count)         //点赞-个数
    val collectText: TextView = view.findViewById(R.id.tvCollect)               //收藏个数
    val authorText: TextView = view.findViewById(R.id.tv_author)                //作者-名
    val descText: TextView = view.findViewById(R.id.tvDesc)                     //壁纸描述
    val detailImage: ImageView = view.findViewById(R.id.ivDetail)
    var ready = true
}

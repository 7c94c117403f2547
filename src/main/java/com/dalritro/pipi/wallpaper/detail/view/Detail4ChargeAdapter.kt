/*
 * Binds each wallpaper page of a paged list to a view holder. Each page gets a zoomed player view
 * with no controls, a preview image, author, like and collect info, tags, and a float panel that a
 * tap on the root toggles. convert binds the page and then stores the holder and bean in
 * dataSource.holderMap under the layout position. bindPosition later reads that map to refresh the
 * info for a position. The scroll callback pauses and resumes image loading, and pausedByScroll is
 * shared between its branches so a resume only follows a pause.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.CachedItem
import unnamed.ImageLoader
import unnamed.RecyclerPageListener
import unnamed.StringDecoder
import unnamed.VideoPlayManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class Detail4ChargeAdapter(
    activity: AppCompatActivity,
    var dataSource: VideoPlayManager
) :
    BaseDetailAdapter(activity, 0, StringDecoder.decode(""), layoutResId = R.layout.layout_wallpaper_detail_4_charge),
    RecyclerPageListener {

    /**
     * Set when moving states pause image requests, so the idle state resumes requests only if a
     * pause actually happened.
     */
    private var pausedByScroll = false

    // Image requests are paused while the list is dragging or settling and resumed once it is idle.
    override fun onItemSelected(rcv: RecyclerView, position: Int) {
        // The values match RecyclerView's scroll state constants (0 idle, 1 dragging, 2 settling);
        // any other value is ignored.
        when (position) {
            0 -> {
                // The flag is cleared only after resumeRequests returns, so if it throws, the flag
                // stays true and the next idle state tries again.
                try {
                    if (pausedByScroll) {
                        ImageLoader.withActivity(activity).resumeRequests()
                    }
                    pausedByScroll = false
                } catch (ignored: Exception) {
                }
            }
            1, 2 -> {
                try {
                    // The flag is set before the pause call, so even if pauseRequests throws, the
                    // next idle state still attempts a resume.
                    pausedByScroll = true
                    ImageLoader.withActivity(activity).pauseRequests()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        Tag.log(StringDecoder.decode("") + helper.hashCode())
        bindPreview(helper, item)
        bindClickListeners(helper, item)
        // Keyed by layoutPosition, so rebinding the same position replaces the earlier entry;
        // bindPosition relies on this entry existing.
        dataSource.holderMap[helper.layoutPosition] = CachedItem(helper, item)
    }

    override fun bindPosition(position: Int) {
        // If no entry exists for the position, item!! throws and the catch turns the call into a
        // silent no-op.
        try {
            val item = dataSource.holderMap[position]
            bindWallpaperInfo(item!!.holder, item.bean)
        } catch (ignored: Exception) {
        }
    }

    private fun bindPreview(helper: BaseViewHolder, item: WallPaperBean) {
        // Showing the panel sets itemView.tag to true, so the first root tap on a freshly bound
        // page hides the panel.
        showFloatPanel(helper, item)
        bindWallpaperInfo(helper, item)
        // ZOOM keeps the video's aspect ratio while filling the view, cropping whatever overflows.
        helper.getView<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        helper.getView<StyledPlayerView>(R.id.surfaceView)
            .useController = false
        // Reset to visible on every bind, whatever state the recycled holder had.
        helper.getView<ImageView>(R.id.ivDetail).visibility =
            View.VISIBLE
        ImageLoader.withContext(activity).load(item.wallpaperImg)
            .into(helper.getView<ImageView>(R.id.ivDetail))
    }

    private fun bindWallpaperInfo(helper: BaseViewHolder, item: WallPaperBean) {
       val context = activity
        loadImage(
            context,
            helper.getView<CircleImageView>(R.id.imgAuthor),
            item.author?.headUrl
        )

        // Collect counts use the short count format, while like counts below use setCountText.
        setCollectIcon(helper.getView<ImageView>(R.id.ivCollect), item.collectStatus)
        setShortCountText(helper.getView<TextView>(R.id.tvCollect), item.collectNum)
        setLikeIcon(helper.getView(R.id.ivLike), item.likeStatus)
        setCountText(helper.getView<TextView>(R.id.tv_like_count), item.likeNum)
        helper.getView<TextView>(R.id.tv_author).text = StringDecoder.decode("") + item.designer
        bindTagList(helper.getView(R.id.rcvDetailTag), item.tags)
        helper.getView<TextView>(R.id.tvDesc).text = item.wallpaperName
    }

    private fun bindClickListeners(helper: BaseViewHolder, item: WallPaperBean) {
        helper.getView<CircleImageView>(R.id.imgAuthor).setOnClickListener {
            // Tapping the avatar does nothing when the bean has no author.
            if (item.author == null) {
                return@setOnClickListener
            }
            AuthorUserInfoActivity.start(activity, item.author!!)
        }
        helper.getView<ImageView>(R.id.ivDownload)
            .setOnClickListener {
                applyWallpaperWithDownloadEvent(helper, item)
            }
        helper.getView<ImageView>(R.id.ivShare)
            .setOnClickListener {
                WallPaperModuleHelper.shareWallpaper(activity, item, wallpaperType)
            }
        helper.getView<LinearLayout>(R.id.btSetChargeAnim).setOnClickListener {
            applyWallpaperWithSetEvent(helper, item)
        }

        helper.getView<LinearLayout>(R.id.btSetWallPaper).setOnClickListener {
            setWallpaperWithEvent(helper, item)
        }

        // itemView.tag holds the panel state; anything other than true, including null, counts as
        // hidden, so the tap shows the panel.
        helper.getView<FrameLayout>(R.id.flRoot).setOnClickListener {
            if (helper.itemView.tag == true) {
                hideFloatPanel(helper, item)
            } else {
                showFloatPanel(helper, item)
            }
        }

        helper.getView<ImageView>(R.id.ivCollect)
            .setOnClickListener {
                // Taps within 1000 ms of the last accepted tap on this view are dropped; for
                // example, taps at 0 ms and 400 ms give one toggle.
                if (!DebouncingUtils.isValid(helper.getView<ImageView>(R.id.ivCollect), 1000)) {
                    return@setOnClickListener
                }
                toggleCollect(item)
            }
        helper.getView<ImageView>(R.id.ivLike).setOnClickListener {
            if (!DebouncingUtils.isValid(helper.getView<ImageView>(R.id.ivLike), 1000)) {
                return@setOnClickListener
            }
            toggleLike(item)
        }
    }

    private fun showFloatPanel(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.tag = true
        helper.getView<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        // The VIP badge is recomputed every time the panel is shown.
        updateVipTag(helper, item)
    }

    private fun hideFloatPanel(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.tag = false
        helper.getView<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun updateVipTag(helper: BaseViewHolder, item: WallPaperBean) {
        helper.getView<ImageView>(R.id.imgVipTag4Wallpaper).visibility =
            if (item.vipFeatures == 1) View.VISIBLE else View.GONE
    }
}

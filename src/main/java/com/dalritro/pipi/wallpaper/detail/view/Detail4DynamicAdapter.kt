/*
 * Binds each dynamic wallpaper page in the detail pager. Each page gets a zoomed, controller-less
 * player view with a still preview image loaded into the view above it, plus author, collect and
 * tag info, a lock view and the action buttons. Every bound holder is cached with its bean in
 * dataSource.holderMap, keyed by layout position, and bindPosition, mode switches and lock
 * refreshes later work only through that map. A page is in one of two states: the common state
 * shows the floating panel and sets itemView.tag to true, while the text-lock state hides the
 * panel and shows the LockView. The adapter subscribes to EventBus when it is built, so
 * VipPaidEvent refreshes all cached lock views, and it unsubscribes in onBindComplete.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter.AdapterMode
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppUserManager
import unnamed.CachedItem
import unnamed.ExchangeHelper
import unnamed.ImageLoader
import unnamed.VipPaidEvent
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.VideoPlayManager

/**
 * 动态壁纸详情适配器
 */
class Detail4DynamicAdapter(
    activity: AppCompatActivity,
    fromPage: String?,
    var dataSource: VideoPlayManager
): BaseDetailAdapter(activity, 0, fromPage, R.layout.layout_wallpaper_detail_4_dynamic){

    /**
     * Registration happens once per instance; it pairs with the unregister in onBindComplete, and
     * until then every VipPaidEvent posted reaches onMessageEvent.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Visual state is bound before the listeners, and the holder is cached last; a later bind at
     * the same layout position replaces that position's entry.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindPreview(holder, item)
        bindClickListeners(holder, item)
        bindIntegralEntrance(holder)
        dataSource.holderMap[holder.layoutPosition] = CachedItem(holder, item)
    }
    // 状态绑定
    private fun bindPreview(holder: BaseViewHolder, item: WallPaperBean) {
        // In any mode other than COMMON, a newly bound page hides its panel and shows the lock
        // view, matching the pages that updateAdapterMode already switched.
        if (adapterMode == AdapterMode.COMMON) {
            showCommonState(holder, item)
        } else {
            hideCommonState(holder)
            holder.itemView.findViewById<LockView>(R.id.lockView).isVisible = true
        }
        bindAuthorInfo(holder, item)
        bindLockConfig(holder, item)

        // Zoom mode fills the page by cropping rather than letterboxing, and the controller is
        // turned off so no playback controls are drawn.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).run {
            isVisible = true
            ImageLoader.with(this@Detail4DynamicAdapter.context).load(item.wallpaperImg).into(this)
        }
    }

    /**
     * The lock view gets the activity, this wallpaper and fromPage as its lock text, then
     * resetState puts it back to its starting state for this item.
     */
    private fun  bindLockConfig(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<LockView>(R.id.lockView).setActivity(activity)
            .setWallpaperBean(item).setLockText(fromPage).resetState()
    }

    // 隐藏浮层
    private fun hideCommonState(holder: BaseViewHolder) {
        // A tag of false records that the panel is hidden; the flRoot click handler reads it to
        // pick the toggle direction.
        holder.itemView.tag = false
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).isVisible = false
    }

    // 接收刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VipPaidEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, which the lock view updates need.
        refreshLockViews()
    }

    /**
     * Only author info is rebound, and only for a page already cached; a position with no entry
     * returns quietly, and any exception thrown while binding is swallowed.
     */
    override fun bindPosition(pos: Int) {
        try {
            val it : CachedItem = dataSource.holderMap[pos] ?: return
            bindAuthorInfo(it.holder,it.bean)
        }catch (e:Exception){
            return
        }
    }

    /**
     * The base class records the mode first, then every cached page is switched at once; pages
     * bound afterwards pick the mode up in bindPreview. Other modes leave the cached pages
     * unchanged.
     */
    override fun updateAdapterMode(mode: AdapterMode) {
        super.updateAdapterMode(mode)
        when (mode) {
            AdapterMode.COMMON -> {
                dataSource.holderMap.values.forEach { showCommonState(it.holder, it.bean)
                    val lockView =it.holder.itemView.findViewById<LockView>(R.id.lockView)
                    lockView.isVisible = false }
            }
            AdapterMode.TEXT_LOCK -> {
                dataSource.holderMap.values.forEach {
                    hideCommonState(it.holder)
                    val lockView =it.holder.itemView.findViewById<LockView>(R.id.lockView)
                    lockView.isVisible = true
                    // Each lock view is reset so that entering text lock always starts from its
                    // initial state.
                    lockView.resetState() }
            }
            else -> {}
        }
    }

    override fun onBindComplete() {
        super.onBindComplete()
        // Once this runs, VipPaidEvent no longer reaches this adapter.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only pages present in holderMap are refreshed.
     */
    fun refreshLockViews(){
        dataSource.holderMap.values.forEach {
            val lockView =it.holder.itemView.findViewById<LockView>(R.id.lockView)
            lockView.refreshUi() }
    }

    private fun bindVipTag(holder: BaseViewHolder, item: WallPaperBean) {
        // Only a vipFeatures value of 1 shows the tag; any other value hides it.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).isVisible = true
            // 显示所选商品的金额
            if(AppUserManager.isIaaMode()){
                PayManager.getSelectedProduct()?.let {
                    val price= StringDecoder.decode("") +it.showAmount
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).text = price
                }
            }


        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).isVisible = false
        }
    }

    private fun  bindAuthorInfo(holder: BaseViewHolder, item: WallPaperBean) {
        // A wallpaper without an author passes a null head URL to loadImage.
        loadImage(context, holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor), item.author?.headUrl)
        setCollectIcon(holder.itemView.findViewById<ImageView>(R.id.ivCollect), item.collectStatus)
        setShortCountText(
            holder.itemView.findViewById<TextView>(R.id.tvCollect),
            item.collectNum
        )
        holder.itemView.findViewById<TextView>(R.id.tv_author).text = StringDecoder.decode("") + item.designer
        bindTagList(
            holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag),
            item.tags
        )
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
    }

    /**
     * 显示常用状态
     * @param holder BaseViewHolder
     * @param item WallPaperBean
     */
    private fun showCommonState(holder: BaseViewHolder, item: WallPaperBean) {
        // A tag of true marks the panel as visible for the flRoot toggle; the VIP tag is rebound
        // each time the panel is shown.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).isVisible = true
        bindVipTag(holder, item)

    }

    /**
     * 绑定点击事件
     * @param holder BaseViewHolder
     * @param item WallPaperBean
     */
    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        // 跳转作者主页
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener {
            // Avatar taps do nothing for a wallpaper with no author, which is what the non-null
            // assertion below relies on.
            if (item.author == null) return@setOnClickListener
            AuthorUserInfoActivity.start(activity, item.author!!)
        }
        // 下载壁纸
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            applyWallpaperWithDownloadEvent(holder, item)

        }
        // 装饰壁纸
        holder.itemView.findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
            openDecorateDetail(holder, item)

        }
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            applyWallpaperWithSetEvent(holder, item)

        }

        // 设置壁纸按钮
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            setWallpaperWithEvent(holder, item)

        }

        // 切换显示状态
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // The tag is an Any?, so it is compared with true. For example, a first tap on a
            // common page hides the panel, and a second tap shows it again and rebinds the VIP
            // tag.
            if (holder.itemView.tag == true) {
                hideCommonState(holder)
            } else {
                showCommonState(holder, item)
            }

        }


        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // Taps on the same collect icon less than 1000 ms apart are ignored, so one quick
            // double tap toggles the collection only once.
            if(DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect),1000)){
                toggleCollect(item)
            }
        }

        // 一键多类
        holder.itemView.findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
            // The tracking event carries the item id and fromPageInfo and is sent before the
            // multiclass screen opens.
            SensorsTracker.apply {
                track2(StringDecoder.decode(""), buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    item.id.toString(),
                    fromPageInfo,
                    StringDecoder.decode(""))
                )
            }
            MulticlassWallpaperAct.start(activity, item)
        }

        // 文字锁屏
        holder.itemView.findViewById<ImageView>(R.id.ivTextLock).setOnClickListener {
            // Two tracking events are sent; only the second uses the page type that
            // TextLockManager.resolvePageType derives from fromPage.
            SensorsTracker.apply {
                track2(StringDecoder.decode(""),buildEvent(
                    StringDecoder.decode(""),

                    StringDecoder.decode(""),

                    StringDecoder.decode(""),

                    StringDecoder.decode(""),

                    item.id.toString(),

                    fromPageInfo,

                    StringDecoder.decode("")))


                track2(StringDecoder.decode(""),buildEvent(
                    StringDecoder.decode(""),

                    StringDecoder.decode(""),

                    StringDecoder.decode(""),

                    item.id.toString(),

                    TextLockManager.resolvePageType(fromPage)))
            }
            // Switching to TEXT_LOCK changes every cached page, not just the one that was tapped.
            updateAdapterMode(AdapterMode.TEXT_LOCK)

        }

    }

    /**
     * The integral entrance view is handed to ExchangeHelper.show on every bind.
     */
    private fun bindIntegralEntrance(holder: BaseViewHolder) {
        val imvIntegralEntrance:ImageView = holder.itemView.findViewById(R.id.moveIntegralEntrance)
        ExchangeHelper.show(imvIntegralEntrance)
    }
}

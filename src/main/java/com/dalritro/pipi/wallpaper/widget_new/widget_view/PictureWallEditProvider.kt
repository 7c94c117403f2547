/*
 * Provides the editing screen for a three-picture wall widget backed by PictureConfig. Its edit
 * options are photos, polling interval and border. It redraws views directly with ImageLoader and
 * BorderUtils. Each photo slot's ImageView is found by a resource id built from a decoded prefix
 * plus a 1-based slot number, so slot index 0 uses suffix 1. refreshPhoto shows a slot's first
 * photo or a per-slot placeholder, and refreshSubPhoto shows one chosen photo in a slot.
 * Background colour updates are ignored. onSave reports slot counts, the border and the polling
 * interval after the base save.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BorderUtils
import unnamed.ExecEntity
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

/**
 * PictureWall (42-1) 的编辑提供者。
 */
class PictureWallEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {
    /**
     * Parsed lazily on first use; a null parse result falls back to a default built from the
     * entity's code.
     */
    private val configLazy = lazy {
        getExecEntity().parseConfig(PictureConfig::class.java)
            ?: PictureConfig.createByType(getExecEntity().code)
    }
    private val config by configLazy

    override fun getLayoutRes(name: String) = R.layout.view_widget_picture_wall_1_42_1

    /**
     * Three identical 3:4 entries, matching the three placeholder images refreshPhoto chooses
     * between.
     */
    override fun getAspectRatios(): List<Size> = listOf(
        Size(3, 4),
        Size(3, 4),
        Size(3, 4)
    )

    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.photos,
        config.pollingInterval,
        config.border
    )

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // No background color in this widget
    }

    override fun refreshSubPhoto(index: Int, subIndex: Int) {
        // Out-of-range indexes return silently, so callers may pass any index without a crash.
        if (index < 0 || index >= config.photos.photos.size) return
        if (subIndex < 0 || subIndex >= config.photos.photos[index].photos.size) return
        // getIdentifier returns 0 when no resource matches. findViewById then yields null, and the
        // null check below skips loading.
        val id = rootView.context.resources.getIdentifier(StringDecoder.decode("") + (index + 1), StringDecoder.decode(""), rootView.context.packageName)
        val imageView = rootView.findViewById<ImageView>(id)
        if (imageView != null) {
            // Loads the chosen sub-photo into the same slot view, replacing whatever refreshPhoto
            // put there.
            ImageLoader.with(rootView.context).load(config.photos.photos[index].photos[subIndex].fileUrl).into(imageView)
        }
    }

    /**
     * Only the border and the photo slots are drawn, because this widget has no text or colour
     * settings.
     */
    override fun initView(context: Context) {
        refreshBorder()
        config.photos.photos.forEachIndexed { index, _ ->
            refreshPhoto(index)
        }
    }

    override fun onSave() {
        super.onSave()
        val gridNum = config.photos.photos.joinToString(StringDecoder.decode("")) { it.maxNum.toString() }
        val photoSize = config.photos.photos.joinToString(StringDecoder.decode("")) { it.photos.size.toString() }
        // The interval is passed to the event after toInt(), so the reported value is the integer
        // form.
        val pollingInterval = config.pollingInterval.interval
        val borderName = config.border.borderBean.recordName
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getExecEntity().code,
                borderName,
                gridNum,
                photoSize,
                pollingInterval.toInt(),
                WidgetDetailAct.unlockInfo?.activityRef?.get()?.let { activity ->
                    activity.getMessageData()
                } ?: ""
            )
        )
    }

    override fun refreshBorder() {
        val imageView = rootView.findViewById<ImageView>(R.id.ivBorder)
        // The view uses borderName, while onSave reports the border's recordName.
        BorderUtils.applyBorder(imageView, getExecEntity(), config.border.borderBean.borderName)
    }

    override fun refreshPhoto(index: Int) {
        // An index outside the slot list returns without touching any view.
        if (index < 0 || index >= config.photos.photos.size) return
        val id = rootView.context.resources.getIdentifier(StringDecoder.decode("") + (index + 1), StringDecoder.decode(""), rootView.context.packageName)
        val imageView = rootView.findViewById<ImageView>(id)
        if (imageView != null) {
            // An empty slot gets a placeholder: index 0 uses the _1 image, index 1 uses _2, and
            // any other index uses _3.
            if (config.photos.photos[index].photos.isEmpty()) {
                // 为空时设置占位图
                val defaultResId = when (index) {
                    0 -> R.mipmap.img_widget_picture_wall_simple_default_42_1
                    1 -> R.mipmap.img_widget_picture_wall_simple_default_42_2
                    else -> R.mipmap.img_widget_picture_wall_simple_default_42_3
                }
                imageView.setImageResource(defaultResId)
            } else {
                // Only the first photo of a non-empty slot is shown here; the rest are reached
                // through refreshSubPhoto.
                ImageLoader.with(rootView.context).load(config.photos.photos[index].photos[0].fileUrl).into(imageView)
            }
        }
    }

    override fun getConfigJson(): String = GsonUtils.toJson(config)
}

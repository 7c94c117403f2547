/*
 * Shows a centered confirmation popup for downloading an avatar: it loads the avatar's preview
 * image, sets the card's corner radius from mode, and picks the button icon from the VIP flag and
 * the button background from the theme. A debounced tap on the download button sends a tracking
 * event built from eventHelper and then passes true to callback; the close icon only dismisses the
 * popup. The companion's show() keeps at most one popup open by dismissing the previous one before
 * building and showing a new one with outside-touch dismissal turned off.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import java.lang.ref.WeakReference
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * Avatar下载确认弹窗
 */
@SuppressLint("ViewConstructor")
class AvatarDownloadDialog(
    context: Context,
    private val bean: AvatarBean,
    private val eventHelper: EventHelper,
    private val mode: Int,
    private val callback: ValueCallback<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download

    override fun initView() {
        super.initView()

        // 设置关闭按钮
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // 设置下载按钮 - 应用防抖优化
        findViewById<AddWidgetButton>(R.id.btnDownload).apply {
            // Taps repeated within 800 ms are ignored, so a double tap sends only one tracking
            // event and one callback.
            ClickUtils.applySingleDebouncing(this, 800) {
                val tracker = SensorsTracker
                // The event carries eventHelper.objectId and the exec id from eventHelper.bean,
                // which falls back to an empty string when that bean is null.
                tracker.track2(
                    StringDecoder.decode(""), SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        eventHelper.objectId,
                        eventHelper.bean?.execId ?: "",
                        StringDecoder.decode(if (eventHelper.bean?.execVipFeatures == 1) "" else ""),
                        StringDecoder.decode("")
                    )
                )
                // This handler does not dismiss the popup; dismissCurrent() in the companion can
                // close it.
                callback.call(true)
            }
        }

        // 设置预览图片
        ImageLoader.with(context)
            .load(bean.previewImage ?: "")
            .into(findViewById<ImageView>(R.id.ivAvatar))

        // 设置卡片圆角
        findViewById<CardView>(R.id.cdAvatar).radius = when (mode) {
            // Mode 0 gives 12dp corners; every other value, such as 1 or -1, gets the 178dp
            // radius.
            0 -> context.getDimenPixelSize(R.dimen.pipi_dp_12)
            else -> context.getDimenPixelSize(R.dimen.pipi_dp_178)
        }.toFloat()

        // 设置按钮图标
        findViewById<AddWidgetButton>(R.id.btnDownload).setIcon(
            when (bean.execVipFeatures) {
                // The icon is read from the dialog's own bean, not eventHelper.bean:
                // execVipFeatures 1 shows the VIP tag, and any other value, including 0 or null,
                // shows the ad tag.
                1 -> R.mipmap.ic_avatar_vip_tag
                else -> R.mipmap.ic_avatar_ad_tag
            },
        )

        // 设置按钮背景
        findViewById<AddWidgetButton>(R.id.btnDownload).setBackgroundResource(
            if (AppUserManager.isNatureTheme()) R.drawable.bg_common_button_c35_nature else R.drawable.bg_common_button_c35
        )
    }

    /**
     * Sends a display event with the same objectId and exec id fallback as the download tap.
     */
    override fun reportShow() {
        super.reportShow()
        val tracker = SensorsTracker
        tracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper.objectId,
                eventHelper.bean?.execId ?: "",
                StringDecoder.decode(if (eventHelper.bean?.execVipFeatures == 1) "" else ""),
                StringDecoder.decode("")
            )
        )
    }

    /**
     * Holds the one popup that show() last opened, so a later call can close it.
     */
    companion object {
        // 用于保存当前显示的弹窗实例
        private var currentInstance: WeakReference<AvatarDownloadDialog>? = null

        /**
         * 显示弹窗
         */
        fun show(
            context: Context,
            bean: AvatarBean,
            eventHelper: EventHelper,
            mode: Int,
            callback: ValueCallback<Boolean>
        ) {
            // 如果已经有弹窗显示，先关闭
            if (currentInstance != null) {
                // Closing and clearing the old reference first means two popups never stack.
                dismissCurrent()
            }

            // 创建新的弹窗
            val dialog = AvatarDownloadDialog(context, bean, eventHelper, mode, callback)

            // 显示弹窗
            DialogFactory.Builder(context).dismissOnTouchOutside(false).asCustom(dialog).show()

            // A weak reference keeps this static field from holding the popup and its Context
            // alive; once it has been collected, dismissCurrent() does nothing.
            currentInstance = WeakReference(dialog)
        }

        /**
         * 关闭当前显示的弹窗
         */
        fun dismissCurrent() {
            currentInstance?.get()?.dismiss()
            // Cleared even when the popup was already collected, so the next show() starts fresh.
            currentInstance = null
        }
    }
}

/*
 * Shows a centered popup confirming that an avatar download succeeded. Both the close icon and the
 * confirm button only dismiss it, and the confirm button's background follows the nature theme.
 * When the popup is displayed, reportShow sends a tracking event that carries eventHelper.objectId
 * and the exec id from eventHelper.bean.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.AppUserManager
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * Avatar下载成功提示弹窗
 */
class AvatarDownloadSuccessDialog(
    context: Context,
    private val eventHelper: EventHelper,
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download_success

    override fun initView() {
        // 设置关闭按钮
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        // 设置确定按钮
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { dismiss() }

        // The theme is checked once, while the view is built, so a theme change while the popup is
        // open does not restyle the button.
        findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(
            if (AppUserManager.isNatureTheme()) R.drawable.bg_common_button_c35_nature else R.drawable.bg_common_button_c35
        )
    }

    /**
     * Runs the base show handling first, then adds its own event; the exec id becomes an empty
     * string when eventHelper.bean is null.
     */
    override fun reportShow() {
        super.reportShow()
        val tracker = SensorsTracker
        tracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper.objectId,
                eventHelper.bean?.execId ?: "",
                StringDecoder.decode(if (eventHelper.bean?.execVipFeatures == 1) "" else ""),
            )
        )
    }


}

/*
 * Shows a bottom popup offering to grant VIP. onCreate registers this popup in
 * WallPaperModuleHelper.popupViewRef, and onDetachedFromWindow clears that reference again. The
 * author photo comes from eventHelper.bean, and the grant button passes eventHelper to
 * EventNavigator for navigation. Close, grant and display each send a tracking event, and only the
 * display event includes the bean's execId.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.dialog_support_author_for_vip.view.*
import unnamed.EventNavigator
import unnamed.ImageLoader
import unnamed.SensorsTracker
import unnamed.StringDecoder

class SupportAuthor4VipDialog(
    var mContext: Context,
    var eventHelper: EventHelper
) :
    BaseBottomPopupView(mContext) {

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Wrapping this popup in a WeakReference means the helper does not keep it from being
        // garbage collected.
        WallPaperModuleHelper.popupViewRef = WeakReference(this)

        imgClose.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")))
            dismiss()
        }

        // If bean, execAuthorPhoto or headUrl is null, no load starts and imgAuthorPhoto keeps the
        // image from its layout.
        eventHelper.bean?.let {
            val url = it.execAuthorPhoto?.headUrl
            url?.let {
                ImageLoader.with(context).load(it).placeholder(R.mipmap.img_dialog_author).into(imgAuthorPhoto)
            }
        }
        // Granting navigates but does not dismiss the popup.
        tvGrantVip.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""),SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")))
            EventNavigator.navigate(mContext,eventHelper)
        }

    }

    override fun onShow() {
        super.onShow()
        // A missing bean or execId is sent as an empty string, so the event is still tracked.
        SensorsTracker.track2(StringDecoder.decode(""),  SensorsTracker.buildEvent(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),eventHelper.bean?.execId ?:""))

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the reference set in onCreate so the helper no longer points at a detached popup.
        WallPaperModuleHelper.popupViewRef = null
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_support_author_for_vip

}

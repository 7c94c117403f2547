/*
 * A full-screen guide popup that sends the user to the hot-subject wallpaper list through the
 * imgSubject image. onShow reports an analytics event each time the popup appears. A tap on
 * imgSubject reports its own event, launches HotSubjectWallpaperListAct from mContext, clears
 * showAd4GuideDismiss and then dismisses, while a tap on closeView only dismisses. onDismiss runs
 * on both paths but reports a close event and calls callback?.close() only when the flag is still
 * true, so that single flag tells the two ways out apart.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import kotlinx.android.synthetic.main.guide_look_hot_subject.view.*
import unnamed.SensorsTracker
import unnamed.StringDecoder

class GuideWallpaperSubjectDialog(context: Context, callback: DismissCallback? = null) :
    BaseFullScreenPopupView(context) {
    var mContext: Context = context
    var callback = callback
    // Cleared once the user follows the guide, so dismissing skips the close tracking and callback
    private var showAd4GuideDismiss = true

    /**
     * Lets the host react when the popup is closed without the user taking the guide.
     */
    interface DismissCallback {
        fun close()
    }

    override fun onCreate() {
        super.onCreate()

        closeView.setOnClickListener {
            dismiss()
        }

        imgSubject.setOnClickListener {
            SensorsTracker.track2(StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    )
            )
            mContext.startActivity(Intent(mContext, HotSubjectWallpaperListAct::class.java))
            // This is cleared before dismiss() so that onDismiss sees false and skips the close
            // path. Swapping these two lines would report a close for a guide that was followed.
            showAd4GuideDismiss = false
            dismiss()
        }

    }

    fun isShowAd4GuideDismiss(): Boolean = showAd4GuideDismiss

    fun setShowAd4GuideDismiss(showAd4GuideDismiss: Boolean) {
        this.showAd4GuideDismiss = showAd4GuideDismiss
    }

    override fun onShow() {
        super.onShow()
        //track弹窗展现事件
        SensorsTracker.track2(StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (showAd4GuideDismiss) {
            SensorsTracker.track2(StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    )
            )
            // When no callback is passed, which is the default, only the tracking event fires
            // here.
            callback?.close()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_hot_subject
    }
}

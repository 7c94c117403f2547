/*
 * Shows a full-screen guide popup from the guide_ku_yin layout. The close icon only dismisses it,
 * while the video image first opens the in-app web page for VIDEO_BELL and then dismisses.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.web.WebViewActivity

class KYGuideDialog(mContext: Context) : BaseFullScreenPopupView(mContext) {
    var showAd4GuideDismiss = true
    var mContext: Context = mContext

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.closeView).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.imgVideo).setOnClickListener {
            // Uses the context stored at construction, and the launch happens before dismiss() is
            // called.
            WebViewActivity.launch(mContext, WebViewActivity.WebInfo.VIDEO_BELL)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.guide_ku_yin
    }

    interface CloseListener {
        fun close()
    }
}

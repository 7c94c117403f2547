/*
 * Shows a bottom sheet with two share icons and a cancel button. Each icon calls
 * ShareManager.share with the context and a fixed integer code, 0 or 1, and cancel dismisses.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.dialog_share.view.*

/**
 * 分享选择
 */
class ShareDialog(
    var mContext: Context,
    var belongType:Int = 0,
    var wallPaperBean: WallPaperBean? = null
) : BaseBottomPopupView(mContext)
{

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Tapping a share icon does not dismiss the sheet. Only cancel does.
        imgShareWxChat.setOnClickListener {
            ShareManager.share(mContext,0)
        }
        imgShareWxFriends.setOnClickListener {
            ShareManager.share(mContext,1)
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_share


}

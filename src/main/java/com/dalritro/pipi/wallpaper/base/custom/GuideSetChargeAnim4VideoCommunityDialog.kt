/*
 * Full-screen guide popup that shows an animated finger over the charge option. Tapping the charge
 * image confirms through the callback and closes the popup, while tapping elsewhere just closes
 * it. It also closes itself three seconds after setup if it is still showing.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

class GuideSetChargeAnim4VideoCommunityDialog(context: Context, var callback: ChargeDialogCallback? = null) : BaseFullScreenPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim_for_video_community
    }

    override fun onViewCreated() {
        super.onViewCreated()
        val imgFinger = findCachedView(R.id.imgChargeGuideFinger) as ImageView?
        imgFinger?.visibility = View.VISIBLE
        val animation: Animation = AnimationUtils.loadAnimation(mContext, R.anim.charge_detail_guide)
        (findCachedView(R.id.imgChargeGuideFinger) as ImageView).startAnimation(animation)
        popupContentView.setOnClickListener {
            dismissPopup()
        }

        popupContentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            callback?.onConfirm()
            dismissPopup()
        }

        imgFinger?.postDelayed({
            // Checks isShowing because a tap may already have closed the popup within the 3000 ms.
            if (isShowing) dismissPopup()
        }, 3000)
    }

    interface ChargeDialogCallback {
        /**
         * Not called in this class; only onConfirm is used here.
         */
        fun onSelected(position: Int)
        fun onConfirm()
    }
}

/*
 * Full-screen guide popup that reports an event when it is created. Any tap on its content closes
 * it, and a tap on the pet image opens PetAct and then closes it. Closing notifies the callback
 * only when the popup was not left through the pet image, because that path clears
 * showAd4GuideDismiss first.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.pet.PetAct

import unnamed.SensorsTracker
import unnamed.StringDecoder

class GuidePetDialog(context: Context, var callback: PetDialogCallback? = null) : BaseFullScreenPopupView(context) {

    var mContext: Context = context
    /**
     * Stays true unless the pet image is tapped; onDismiss reads it to decide whether close is
     * called.
     */
    var showAd4GuideDismiss = true

    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_pet
    }

    override fun onCreate() {
        super.onCreate()
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        if (showAd4GuideDismiss) {
            // Nothing is called when no callback was given.
            callback?.close()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        popupContentView.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            dismissPopup()
        }

        val imgPet = findCachedView(R.id.imgHomePet) as ImageView
        imgPet.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            mContext.startActivity(Intent(mContext, PetAct::class.java))
            // Cleared before dismissPopup so that a later onDismiss skips close.
            showAd4GuideDismiss = false//关闭时不再回调 close
            dismissPopup()
        }
    }

    interface PetDialogCallback {
        /**
         * Called on dismissal unless the user went to the pet screen.
         */
        fun close()
    }

}

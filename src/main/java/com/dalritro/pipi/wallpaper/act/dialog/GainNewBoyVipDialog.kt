/*
 * Popup that tells the user a new-user VIP has been granted. onCreate logs an exposure event,
 * fills the name text from the bean held by VipInfoHolder and reports to VipInfoHolder that the
 * dialog was created. Both the confirm and the close button log their own event and then dismiss.
 * onDismiss passes the closing on to the optional callback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.VipInfoHolder

/**
 * 获得新人vip弹窗
 */
class GainNewBoyVipDialog(context: Context, var callBack: CloseCallback? = null) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.layout_dialog_gain_new_people_vip

    var mContext: Context = context


    /**
     * Caps the popup width at 296dp, converted to pixels for the current screen density.
     */
    override fun getMaxWidth() = ConvertUtils.dp2px(296f)


    override fun onCreate() {
        super.onCreate()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        )
        // The bean can be null. The safe call below then leaves the description null, so the
        // fallback text is used.
        val bean = VipInfoHolder.getNewPeopleVipBean()

        var descriptiong = bean?.freeVipCompleteDoc
        // TextUtils.isEmpty treats both null and "" as empty, so either case switches to the
        // fallback text.
        if(TextUtils.isEmpty(descriptiong)){
            descriptiong = StringDecoder.decode("")
        }
        findViewById<TextView>(R.id.tvVipName).text = descriptiong

        // Called after the text is set and before any click handler is attached, on every creation
        // of this popup.
        VipInfoHolder.onGainVipDialogCreated()


        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismiss()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener{
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            )
            dismiss()
        }
    }


    /**
     * Lets the opener learn when this popup is gone, whether it was closed with a button or some
     * other way.
     */
    interface CloseCallback{
        /**
         * 关闭此弹窗回调此接口
         */
        fun close()
    }

    /**
     * The callback runs on each dismissal, after the base popup has handled its own dismiss.
     */
    override fun onDismiss() {
        super.onDismiss()
        callBack?.close()
    }
}

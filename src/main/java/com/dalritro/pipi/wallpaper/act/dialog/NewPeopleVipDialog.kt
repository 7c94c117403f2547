/*
 * Popup that introduces the new-user VIP offer using the NewPeopleVipBean passed in. onCreate logs
 * an exposure event and fills the gift text, title and rule hints, with a fallback or empty text
 * for missing values. Both buttons log a click event and dismiss. show() reports the display to
 * VipInfoHolder before showing, and onDismiss forwards the close to the optional callback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.VipInfoHolder

/**
 * 新人vip弹窗
 */
class NewPeopleVipDialog(context: Context, var newPeopleVipBean: NewPeopleVipBean, var callback: CloseCallback? = null) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.layout_dialog_new_people_vip

    var mContext: Context = context


    override fun getMaxWidth() = ConvertUtils.dp2px(296f)

    override fun onCreate() {
        super.onCreate()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        )
        val freeVipContent = newPeopleVipBean.freeVipContent
        // freeVipContent may be null, in which case the description is null and the fallback text
        // below is used.
        var descriptiong = freeVipContent?.giftDoc

        if(TextUtils.isEmpty(descriptiong)){
            descriptiong = StringDecoder.decode("")
        }
        findViewById<TextView>(R.id.tvDoc).text = descriptiong

        // A missing content block or title clears the title view to an empty string instead of
        // keeping the text from the layout.
        findViewById<TextView>(R.id.tvDes).text = newPeopleVipBean.freeVipContent?.title ?: ""

        var tip = ""
        // Each rule is followed by a newline, so ["a","b"] becomes "a\nb\n" with a trailing line
        // break. If rulesDoc is null, tvHint keeps whatever text the layout gives it.
        newPeopleVipBean.freeVipContent?.rulesDoc?.let { rules ->
            rules.forEach { s ->
                tip += s + "\n"
            }
            findViewById<TextView>(R.id.tvHint).text = tip
        }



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

    override fun onDismiss() {
        super.onDismiss()
        callback?.close()
    }

    /**
     * VipInfoHolder is told about the display before the base show runs, so this is recorded even
     * for a show call that the base class does not go on to display.
     */
    override fun show(): BasePopupView {
        VipInfoHolder.onNewPeopleVipDialogShow()
        return super.show()
    }


    /**
     * Declared as a fun interface, so callers can pass a Kotlin lambda as the callback.
     */
    fun interface CloseCallback{
        /**
         * 关闭弹窗回调弹窗
         */
        fun close()
    }
}

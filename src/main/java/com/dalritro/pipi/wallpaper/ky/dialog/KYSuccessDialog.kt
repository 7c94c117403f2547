/*
 * Shows a centered success popup from the dialog_ky_success layout, filling in a day count and a
 * three-part colored message whose middle part is tappable. The close icon and the confirm button
 * both dismiss it, and the dismissal runs the constructor's callback. The activity is kept so the
 * tappable span can open the customer-service link.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.LinkType
import unnamed.LinkOpener
import unnamed.StringDecoder

class KYSuccessDialog(activity: Activity, callback: () -> Unit) :
    BaseCenterPopupView(activity) {
    var activity: Activity
    var closeCallback: () -> Unit
    /**
     * Read only in onCreate, so changing it after the views are built does not update tvNum; the
     * default shows as "7".
     */
    var dayNum = 7

    init {
        this.activity = activity
        closeCallback = callback
    }

    /**
     * Same cap as the other centered dialogs: the screen width minus 80dp.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ky_success
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvNum).text = dayNum.toString()
        // The middle part of the text opens the customer service link when tapped
        SpanUtils.with(findViewById(R.id.tvInfo))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .setClickSpan(object : ClickableSpan() {
                // Opens the link with the activity stored at construction, not with the widget's
                // context.
                override fun onClick(widget: View) {
                    LinkOpener.openLink(activity, LinkType.QQ_CUSTOMER_SERVICES)
                }
            }).append(StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode(""))).create()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvSure).setOnClickListener { onSureClick(it) }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onSureClick(view: View) {
        dismiss()
    }

    /**
     * Both buttons end here through dismiss(), so the callback runs after the base dismissal
     * logic.
     */
    override fun onDismiss() {
        super.onDismiss()
        closeCallback.invoke()
    }

}

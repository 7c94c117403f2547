/*
 * A centered, full-screen-width popup showing a red package's amount and description. It starts in
 * a closed state, switches to an opened state when the open animation is tapped, and then offers a
 * use button. Each click handler records a SensorsTracker event before it acts. onDismiss reports
 * close() to the callback unless the use button cleared isCall2CloseDialog first, so the use path
 * reports onUse instead of close.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.main.bean.RedPackage

import unnamed.SensorsTracker
import unnamed.StringDecoder

class RedPackageDialog(
    context: Context,
    var callback: Callback2? = null,
    var redPackage: RedPackage?
) : BaseCenterPopupView(context) {

    var mContext: Context = context
    /**
     * Read in onDismiss. It stays true for every dismissal except the use button's, which sets it
     * false so that close() is not reported alongside onUse().
     */
    var isCall2CloseDialog = true

    interface Callback2 {
        fun onOpen()
        fun onUse()
        fun close()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_red_package
    }

    override fun getMaxWidth(): Int {
        //限制dialog最大宽度
        return ScreenUtils.getScreenWidth()
    }


    /**
     * Matches getMaxWidth, so the popup always spans the full screen width.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun initView() {
        super.initView()

        // Records an event through SensorsTracker whenever the view is initialized.
        SensorsTracker.track2(
            StringDecoder.decode(""), SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // A null redPackage or a null field shows an empty string instead of the text "null".
        findViewById<TextView>(R.id.tvPrice).text = redPackage?.amount ?: ""
        findViewById<TextView>(R.id.tvHint).text = redPackage?.redPackageDes ?: ""
        // The open tap only records an event and swaps to the opened layout; no callback method is
        // invoked here.
        findViewById<LottieAnimationView>(R.id.imgOpen).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""), SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            showOpenedState()

        }
        // tvUse is made visible by showOpenedState, so this tap normally follows the open step.
        findViewById<LottieAnimationView>(R.id.tvUse).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )

            // The flag must be cleared before dismiss() so that onDismiss skips close(); onUse()
            // is then called after the dismissal.
            isCall2CloseDialog = false
            dismiss()
            callback?.onUse()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The flag is still true here, so the callback's close() arrives through onDismiss.
            dismiss()
        }
    }

    /**
     * Hides the closed-state title, the open animation and the hint, shows the opened title, price
     * row and use button, then replaces the root background with the opened-state image.
     */
    private fun showOpenedState() {
        findViewById<ImageView>(R.id.imgCloseStateTitle).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgOpen).visibility = View.GONE
        findViewById<TextView>(R.id.tvHint).visibility = View.GONE

        findViewById<TextView>(R.id.tvOpenStateTitle).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llPrice).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.tvUse).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlRootView).setBackgroundResource(R.mipmap.open_state_red_package)

    }

    override fun onDismiss() {
        super.onDismiss()
        if (isCall2CloseDialog)
            callback?.close()
    }
}

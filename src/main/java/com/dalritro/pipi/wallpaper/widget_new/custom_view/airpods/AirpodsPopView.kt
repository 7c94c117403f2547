/*
 * Shows a popup that holds one AirpodsView, slides that view in on show() and slides it out before
 * reporting dismissal. Style, battery and name calls go straight to the inner view, so setStyle
 * must come before setBattery or setName. A tap outside the inner view dismisses the popup, and
 * the listener hears of it only when the exit animation ends, or at once with dismiss(true).
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import unnamed.StringDecoder

class AirpodsPopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val airpodsView by lazy { findViewById<AirpodsView>(R.id.airpodsView) }

    private var dismissListener: OnDismissListener? = null

    //弹窗关闭监听
    var onDismissListener: OnDismissListener?
        get() {
            return dismissListener
        }
        set(value) {
            dismissListener = value
        }

    init {
        // Inflating with this as root attaches the layout's children, so the lazy airpodsView
        // lookup only works from this line on.
        LayoutInflater.from(context).inflate(R.layout.view_airpods_pop, this)
        //拦截耳机区域的点击，避免触发外层的关闭
        airpodsView.setOnClickListener { }
        setOnClickListener { dismiss() }
    }

    /**
     * @title 设置airpods点击
     * @param listener
     */
    fun setAirpodsViewClickListener(listener: View.OnClickListener) {
        ClickUtils.applySingleDebouncing(airpodsView, listener)
    }

    fun setStyle(widgetCode: String) {
        airpodsView.setStyle(widgetCode)
    }

    fun show(){
        slideIn()
    }

    fun setBattery(battery: Int, isCharge: Boolean) {
        airpodsView.setBattery(battery, isCharge)
    }

    fun setName(name: String) {
        airpodsView.setName(name)
    }

    private fun slideIn() {
        // Starts at twice the pipi_dp_360 size and eases to 0 over 300 ms, so with a 360 px
        // dimension the view travels 720 to 0, farther than the 360 where dismiss leaves it.
        val animator = ObjectAnimator.ofFloat(airpodsView, StringDecoder.decode(""), context.getDimenPixelSize(R.dimen.pipi_dp_360).toFloat() * 2, 0f)
        animator.duration = 300
        animator.startDelay = 10
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }

    fun dismiss(animEnd: Boolean = false) {
        if (animEnd) {
            // Passing true skips the exit animation and notifies the listener at once, and does
            // nothing if no listener is set.
            dismissListener?.onDismiss()
        } else {
            val animator = ObjectAnimator.ofFloat(airpodsView, StringDecoder.decode(""), 0f, context.getDimenPixelSize(R.dimen.pipi_dp_360).toFloat())
            animator.duration = 300
            animator.startDelay = 10
            animator.interpolator = AccelerateDecelerateInterpolator()

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Android also calls onAnimationEnd after a cancel, so the listener is
                    // notified even if this animator is cancelled. Each dismiss call starts its
                    // own animator, so repeated taps notify once per call.
                    dismissListener?.onDismiss()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }
            })
            animator.start()
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}

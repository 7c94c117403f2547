/*
 * Shows a pet inside an activity as a RelativeLayout built around a Lottie view from
 * layout_pet_view_window. The view implements PetView, so PetAnimHelper can move it with moveTo
 * and read its size and bounds; the bounds come from the parent's measured size. While the user
 * drags it, the animation stops and the view follows the finger within screen limits; on release
 * the animation starts again. The animation key joins the bean's pet directory with the name of
 * the animation.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.PetAnimHelper
import unnamed.PetManager
import unnamed.PetView

class PetView4Act @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) , PetView {
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var  bean:PetBean ?=null
    /**
     * The helper starts here, and without a bean getAnimationKey yields an empty key.
     */
    fun setBean(bean: PetBean){
        this.bean=bean
        petAnimHelper.start()
    }

    /**
     * These stay 0 until the posted measureParent runs after layout, so borderWidth and
     * borderHeight report 0 before then.
     */
    var parentHeight=0
    var parentWidth=0

    override val borderWidth: Int
        get() = parentWidth

    override val borderHeight: Int
        get() = parentHeight

    /**
     * Setting View.x and y shifts the translation relative to the layout position.
     */
    override fun moveTo(x: Int, y: Int) {
        this.x=x.toFloat()
        this.y=y.toFloat()
    }

    override val curX: Int
        get() = x.toInt()
    override val curY: Int
        get() = y.toInt()
    override val petWidth: Int
        get() = measuredWidth
    override val petHeight: Int
        get() = measuredHeight

    var recordDownTime=0L

    override val lottieView: LottieAnimationView
        get() = findViewById(R.id.lottiePet)

    /**
     * Returning true consumes every event, so MOVE and UP keep arriving after DOWN. DOWN cancels
     * the helper's animator so it doesn't fight the drag.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN->{
                petAnimHelper.animator?.cancel()
                recordDownTime=System.currentTimeMillis()
                this@PetView4Act.lastTouchX = event.rawX
                lastTouchY = event.rawY
            }
            MotionEvent.ACTION_MOVE->{
                val newTouchX = event.rawX
                val newTouchY = event.rawY
                // Raw screen coordinates keep the delta independent of the view's own movement.
                val moveX = newTouchX - this@PetView4Act.lastTouchX
                val moveY = newTouchY - lastTouchY
                this@PetView4Act.lastTouchX = newTouchX
                lastTouchY = newTouchY
                // The delta is cut to an int while lastTouch keeps the full float, so fractions
                // are lost. From x=100 with moveX=12.7, x becomes 112.
                var x = x.toInt() + moveX.toInt()
                var y = y.toInt() + moveY.toInt()
                // This limits x to 0 up to screenWidth minus measuredWidth; with a 1080 screen and
                // a 200 wide view, the most is 880.
                if(x<0){
                    x=0
                }else if(x>ScreenUtils.getScreenWidth()-measuredWidth){
                    x=ScreenUtils.getScreenWidth()-measuredWidth
                }
                // The lower limit subtracts only bottomMargin and navBarHeight. With height 2400,
                // margin 300 and bar 100, y is capped at 2000.
                if (y < PetManager.getDimens().top) {
                    y = PetManager.getDimens().top
                } else if (y > ScreenUtils.getScreenHeight() - PetManager.getDimens().bottomMargin-PetManager.getDimens().navBarHeight) {
                    y = ScreenUtils.getScreenHeight() - PetManager.getDimens().bottomMargin-PetManager.getDimens().navBarHeight
                }
                this@PetView4Act.x = x.toFloat()
                this@PetView4Act.y = y.toFloat()

            }
            MotionEvent.ACTION_UP->{
                petAnimHelper.start()
            }
        }
        return true
    }
    var lottieAnimationView: LottieAnimationView
    /**
     * petAnimHelper is declared below, so it is built after this block runs.
     */
    init {
        setBackgroundColor(Color.TRANSPARENT)
        LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window,this)
        lottieAnimationView = findViewById(R.id.lottiePet)
        // Posting waits until the view is attached and laid out, so the parent's measured size is
        // set. The cast assumes a ViewGroup parent.
        post {
            measureParent(this)
        }
    }
    var petAnimHelper= PetAnimHelper(this)

    private fun measureParent(petView4Act: PetView4Act) {
        val parent=petView4Act.parent as ViewGroup
        petView4Act.parentWidth=parent.measuredWidth
        petView4Act.parentHeight=parent.measuredHeight
    }

    override fun getAnimationKey(animType: PetAnimLottie): String {
        return if(bean!=null){PetManager.getPetDirPath(bean!!)+PetManager.getAnimName(animType)}else{""}
    }
}

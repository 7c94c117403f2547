/*
 * Shows a pet as a floating overlay window that the user can drag or tap, and that otherwise
 * animates on its own. The view inflates its layout, adds it to the WindowManager with lazily
 * built layout parameters, and lets a PetAnimHelper drive it through the PetView members, which
 * read and write the same wmParams position. A touch listener shares those parameters. Dragging
 * moves the window within limits from PetManager.getDimens, a short tap hides pets and asks the
 * bound service for a dialog, and a longer press restarts the animation. show must run before
 * moveTo, because updating a window needs an attached view.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.PetAnimHelper
import unnamed.PetManager
import unnamed.PetView
import unnamed.StringDecoder

class PetView4Float(context: Context, var petBean: PetBean) : PetView {

    var context: Context = context

    /**
     * Inflated with a null parent, so the root layout params from the XML are not applied;
     * wmParams sets the window size instead.
     */
    var rootView: ViewGroup = LayoutInflater.from(context)
        .inflate(R.layout.layout_pet_view_window, null) as ViewGroup

    private val windowManager by lazy { this.context.getSystemService(StringDecoder.decode("")) as WindowManager }
    /**
     * Built on first use, so the size and centred start reflect the dimensions and screen size at
     * that moment; the drag code, the PetView getters and show all share this one instance.
     */
    private val wmParams by lazy { createLayoutParams() }

    /**
     * Receives this view, so it reads the position and size through the PetView getters below.
     */
    private val petController = PetAnimHelper(this)

    init {
        setupTouchListener()
    }

    /**
     * --------------------------------------------------------------
     * ------------------------- icon click -------------------------
     * --------------------------------------------------------------*/

    var touchDownTime: Long = 0L

    /**
     * Hides pets before asking the service for the dialog for this pet; the service is reached
     * through a reference that may be cleared, and if the binder is gone only the hide happens.
     */
    private fun notifyPetService() {
        PetManager.hidePets()
        PetManager.binderRef?.get()?.showDialog(petBean)
    }

    /**
     * --------------------------------------------------------------
     * ------------------------- 拖动逻辑 -------------------------
     * --------------------------------------------------------------*/

    private fun setupTouchListener() {
        rootView.setOnTouchListener(object : View.OnTouchListener {
            private var lastX = 0f
            private var lastY = 0f

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Recorded for the tap test on ACTION_UP; any running animator is
                        // cancelled so it does not fight the finger for the window position.
                        touchDownTime = System.currentTimeMillis()
                        petController.animator?.cancel()
                        lastX = event.rawX
                        lastY = event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val currentX = event.rawX
                        val currentY = event.rawY
                        val dx = currentX - lastX
                        val dy = currentY - lastY
                        lastX = currentX
                        lastY = currentY

                        // Moves by the raw-screen delta since the last event, so the window
                        // follows the finger wherever inside the view it was touched; toInt drops
                        // the fraction of each step.
                        var newX = wmParams.x + dx.toInt()
                        var newY = wmParams.y + dy.toInt()

                        // 限制边界
                        if (newX < 0) {
                            newX = 0
                        } else {
                            val screenWidth = ScreenUtils.getScreenWidth()
                            val dimens = PetManager.getDimens()
                            // Keeps the whole pet on screen horizontally: with a screen width of
                            // 1080 and a largeWidth of 200, x stops at 880.
                            if (newX > screenWidth - dimens.largeWidth) {
                                newX = screenWidth - dimens.largeWidth
                            }
                        }

                        val dimens = PetManager.getDimens()

                        // Keeps the window below dimens.top and above bottomMargin: with a height
                        // of 2000, a largeHeight of 300 and a bottomMargin of 100, y stops at
                        // 1600.
                        if (newY < dimens.top) {
                            newY = dimens.top
                        } else {
                            val screenHeight = ScreenUtils.getScreenHeight()
                            if (newY > screenHeight - dimens.largeHeight - dimens.bottomMargin) {
                                newY = screenHeight - dimens.largeHeight - dimens.bottomMargin
                            }
                        }

                        wmParams.x = newX
                        wmParams.y = newY
                        windowManager.updateViewLayout(rootView, wmParams)
                    }

                    MotionEvent.ACTION_UP -> {
                        // 按下不足200ms视为点击，否则结束拖动
                        if (System.currentTimeMillis() - touchDownTime < 200) {
                            // A press shorter than 200 ms counts as a tap, however far the finger
                            // moved.
                            notifyPetService()
                        } else {
                            petController.start()
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * --------------------------------------------------------------
     * ---------------------  窗口参数 -----------------------------
     * --------------------------------------------------------------*/

    private fun createLayoutParams(): WindowManager.LayoutParams {

        // TYPE_APPLICATION_OVERLAY is required from Android O for windows shown over other apps;
        // older versions use TYPE_PHONE.
        val layoutParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let touches outside the pet reach the
        // windows beneath it, and key input stays with other apps.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.alpha = 1f
        val dimens = PetManager.getDimens()
        layoutParams.width = dimens.largeWidth
        layoutParams.height = dimens.largeHeight
        // With TOP and START gravity, x and y are offsets from the top-left corner, which is what
        // the drag limits compare against.
        layoutParams.gravity = Gravity.TOP or Gravity.START

        // Centres the window: a screen 1080 wide with a largeWidth of 200 gives x = 440.
        layoutParams.x = ScreenUtils.getScreenWidth() / 2 - dimens.largeWidth / 2
        layoutParams.y = ScreenUtils.getScreenHeight() / 2 - dimens.largeHeight / 2

        return layoutParams
    }

    /**
     * --------------------------------------------------------------
     * ---------------------  功能接口 -----------------------------
     * --------------------------------------------------------------*/

    override val lottieView: LottieAnimationView
        get() = rootView.findViewById(R.id.lottiePet)
    override val petWidth: Int
        get() = wmParams.width
    override val petHeight: Int
        get() = wmParams.height
    override val borderWidth: Int
        get() = ScreenUtils.getScreenWidth()
    override val borderHeight: Int
        get() = ScreenUtils.getScreenHeight()

    override val curX: Int
        get() = wmParams.x
    override val curY: Int
        get() = wmParams.y
    /**
     * Joins the pet's directory path and the animation name into one key.
     */
    override fun getAnimationKey(lottie: PetAnimLottie): String {
        return PetManager.getPetDirPath(petBean) + PetManager.getAnimName(lottie)
    }

    /**
     * --------------------------------------------------------------
     * ---------------------  外部调用 -----------------------------
     * --------------------------------------------------------------*/

    fun show() : PetView4Float{
        // Adds the overlay window, which needs the overlay permission, then starts the animation;
        // any exception is swallowed and this is still returned for chaining.
        try {
            windowManager.addView(rootView, wmParams)

            petController.start()

        } catch (e: Exception) {
        }
        return this
    }

    /**
     * Sets an absolute position without the drag limits, so callers must keep x and y in range
     * themselves.
     */
    override fun moveTo(x : Int,y : Int){
        wmParams.x = x
        wmParams.y = y
        windowManager.updateViewLayout(rootView, wmParams)
    }

    /**
     * Cancels the animator first so it stops moving a window that is being removed; exceptions,
     * such as those for a view that was never added, are swallowed.
     */
    fun removeFromWindow() {
        try {
            petController.animator?.cancel()
            windowManager.removeView(rootView)
        } catch (e: Exception) {
        }
    }

}

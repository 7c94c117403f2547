/*
 * Shows a full-screen wooden fish that, on each tap, plays a sound, runs a scale animation, spawns
 * an expanding wave and a rising tip text, and counts the tap. Callers launch it through start or
 * createIntent, which package the widget code, sound name and text as extras. initData reads them
 * back through readIntent, which also picks the background and artwork, and sends an entry
 * tracking event. Each tap adds to clickCount, which onDestroy reports in a closing tracking event
 * together with the same widgetId-based label and widgetCode.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import unnamed.SensorsTracker
import unnamed.SoundPlayer
import unnamed.StringDecoder

class WoodenFishTappingAct : BaseActivity() {
    companion object {
        @JvmField
        val TYPE_CODE_FIRST = StringDecoder.decode("")
        @JvmField
        val TYPE_CODE_SECOND = StringDecoder.decode("")

        // Intent Extras
        @JvmField
        val EXTRA_WIDGET_ID = StringDecoder.decode("")
        @JvmField
        val EXTRA_WIDGET_CODE = StringDecoder.decode("")
        @JvmField
        val EXTRA_SOUND_NAME = StringDecoder.decode("")
        @JvmField
        val EXTRA_TEXT = StringDecoder.decode("")

        /**
         * Launches directly with the caller's context and adds no task flag, unlike createIntent.
         */
        fun start(context: Context, widgetCode: String, soundName: String, text: String) {
            val intent = Intent(context, WoodenFishTappingAct::class.java).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), widgetCode)
                putExtra(StringDecoder.decode(""), soundName)
                putExtra(StringDecoder.decode(""), text)
            }
            context.startActivity(intent)
        }

        fun createIntent(
            context: Context,
            widgetCode: String,
            soundName: String,
            text: String,
        ): Intent {
            return Intent(context, WoodenFishTappingAct::class.java).apply {
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                putExtra(StringDecoder.decode(""), widgetCode)
                putExtra(StringDecoder.decode(""), soundName)
                putExtra(StringDecoder.decode(""), text)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, so this intent can be handed to such callers.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_woodenfish_tapping

    /**
     * One player serves the whole screen and is reused on every tap.
     */
    private val soundPlayer = SoundPlayer()
    private var widgetId: String = StringDecoder.decode("")
    private var widgetCode: String = ""
    /**
     * Fallback sound, kept when the extra is missing or names no known sound.
     */
    private var sound: WoodenFishSound = WoodenFishSound.Crisp
    private var tipText: String = StringDecoder.decode("")
    /**
     * Starts at zero for each instance, is incremented once per tap, and is read only in
     * onDestroy.
     */
    private var clickCount = 0

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        // Each tap starts the sound first, then the shake, wave and text effects. Overlapping taps
        // each add their own views, so several waves and texts can be on screen at once.
        findViewById<FrameLayout>(R.id.flWoodenFish).setOnClickListener {
            soundPlayer.playSound(this, sound)
            val shake = AnimationUtils.loadAnimation(this, R.anim.widget_creativity_wooden_fish_scale)
            findViewById<FrameLayout>(R.id.flWoodenFish).startAnimation(shake)
            showWaves()
            showTipText()
            // The count is bumped after the effects start, so the total equals the number of tap
            // callbacks.
            clickCount++
        }
    }

    /**
     * The extras are read before tracking so that widgetId and widgetCode in the entry event come
     * from the launch intent.
     */
    override fun initData() {
        readIntent(intent)

        // 进入页面时上报
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                when (widgetId) {
                    // Only the two type codes map to a label; any other widgetId sends an empty
                    // label.
                    TYPE_CODE_FIRST -> StringDecoder.decode("")
                    TYPE_CODE_SECOND -> StringDecoder.decode("")
                    else -> ""
                },
                widgetCode
            )
        )
    }

    /**
     * Missing extras become empty strings rather than null, so the later comparisons need no null
     * checks.
     */
    private fun readIntent(intent: Intent) {
        widgetId = intent.getStringExtra(EXTRA_WIDGET_ID) ?: ""
        widgetCode = intent.getStringExtra(EXTRA_WIDGET_CODE) ?: ""
        val soundName = intent.getStringExtra(EXTRA_SOUND_NAME) ?: ""
        tipText = intent.getStringExtra(EXTRA_TEXT) ?: ""

        // Searches all WoodenFishSound values by soundName; the first match wins, and no match
        // falls back to Crisp.
        sound = WoodenFishSound.values().find { it.soundName == soundName } ?: WoodenFishSound.Crisp

        updateBackground()
    }

    /**
     * Picks the background colour and fish image from widgetCode. Because it runs from readIntent,
     * it relies on the layout views already existing.
     */
    private fun updateBackground() {
        when (widgetCode) {
            // Both sizes of the second wooden fish style share one colour and one image; every
            // other code gets the default look.
            WidgetType.Creativity_WoodenFish2_22.code, WidgetType.Creativity_WoodenFish2_42.code -> {
                findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
                findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish2_22_1)
            }
            else -> {
                findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
                findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish_22_1)
            }
        }
    }

    /**
     * Builds a fresh text view for each tap, animates it and removes it when the animation ends,
     * so taps never reuse a view.
     */
    private fun showTipText() {
        val textView = AppCompatTextView(this@WoodenFishTappingAct)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Placed at the bottom centre of flWoodenFishText.
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        textView.layoutParams = layoutParams
        textView.text = tipText
        textView.setTextColor(Color.parseColor(StringDecoder.decode("")))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)

        findViewById<FrameLayout>(R.id.flWoodenFishText).addView(textView)

        // The end value is the container's height, read at tap time and negated. With a 300 px
        // tall container, the first property runs from 0 to -300 while the second runs from 1 to
        // 0.
        val oa1 = ObjectAnimator.ofFloat(textView, StringDecoder.decode(""), 0f, -findViewById<FrameLayout>(R.id.flWoodenFishText).height * 1f)
        val oa2 = ObjectAnimator.ofFloat(textView, StringDecoder.decode(""), 1f, 0f)

        val set = AnimatorSet()
        set.duration = 300
        // The 150 ms delay makes the text start after the wave has begun; both effects finish
        // within 450 ms of the tap.
        set.startDelay = 150
        set.interpolator = AccelerateDecelerateInterpolator()
        set.playTogether(oa1, oa2)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            // Removing the view when the animation ends keeps the container from filling up with
            // one view per tap.
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<FrameLayout>(R.id.flWoodenFishText).removeView(textView)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        set.start()
    }

    /**
     * Adds a square wave view centred in flWavesContainer for 300 ms, then removes it.
     */
    private fun showWaves() {
        val view = View(this@WoodenFishTappingAct)
        view.setBackgroundResource(R.drawable.bg_woodenfish_tapping_waves)
        // The side length comes from the pipi_dp_460 dimension, converted to pixels.
        val size = getDimenPixelSize(R.dimen.pipi_dp_460)
        val layoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.gravity = Gravity.CENTER
        view.layoutParams = layoutParams

        findViewById<FrameLayout>(R.id.flWavesContainer).addView(view)

        // Two properties grow from 0 to 1 while a third falls from 1 to 0, all together over the
        // same 300 ms.
        val oa1 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0f, 1f)
        val oa2 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0f, 1f)
        val oa3 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 1f, 0f)
        val set = AnimatorSet()
        set.duration = 300
        set.interpolator = AccelerateDecelerateInterpolator()
        set.playTogether(oa1, oa2, oa3)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<FrameLayout>(R.id.flWavesContainer).removeView(view)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        })
        set.start()
    }

    /**
     * 页面销毁时上报
     */
    override fun onDestroy() {
        // Sends the exit event before super.onDestroy, carrying the tap total as a string, for
        // example "12" after twelve taps.
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                // 总点击次数
                clickCount.toString(),
                when (widgetId) {
                    TYPE_CODE_FIRST -> StringDecoder.decode("")
                    TYPE_CODE_SECOND -> StringDecoder.decode("")
                    else -> ""
                },
                widgetCode
            )
        )
        super.onDestroy()
    }
}

/*
 * Builds an abstract wooden-fish preview view. A subclass supplies the layout, which is inflated
 * during construction, and the child views are then found lazily by id. Each tap, whether from a
 * background click or from the auto-click ticker, plays the text and fish animations, increments
 * tapCount and refreshes the today-click label. A manual background click also plays the selected
 * sound. applyConfig pushes colours, background, counter text, auto-click mode and sound in one
 * pass, and a lifecycle observer stops, restarts and releases the ticker and player when the host
 * is a FragmentActivity.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import kotlin.jvm.JvmOverloads

import unnamed.Ticker
import unnamed.BackgroundLoader
import unnamed.SoundPlayer
import unnamed.StringDecoder
import unnamed.TextColorBinder

abstract class WoodenFishPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first use; the ON_DESTROY handler calls release on it, which also creates it
     * there if no sound was played before.
     */
    private val woodenFishPlayer by lazy {
        SoundPlayer()
    }

    /**
     * Current sound, sent by soundName to the tapping screen; setSound replaces it only with a
     * different, matching WoodenFishSound.
     */
    private var soundType: WoodenFishSound = WoodenFishSound.Crisp
    /**
     * Holds the last value given to setAutoClick; the lifecycle observer reads it to decide
     * whether to restart or stop the ticker.
     */
    private var autoClick: Boolean = false

    /**
     * These lookups are lazy and must only run after init has inflated the layout into this view.
     */
    private val ivEnlarge by lazy {
        findViewById<ImageView>(R.id.ivEnlarge)
    }

    private val tvWoodenFishText by lazy {
        findViewById<TextView>(R.id.tvWoodenFishText)
    }

    private val tvTodayClick by lazy {
        findViewById<TextView>(R.id.tvTodayClick)
    }

    /**
     * These three ids are resolved through com.sunny.qtbz.R rather than the app's own R, so the
     * subclass layout must define them under that resource package.
     */
    private val ivBg by lazy {
        findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg)
    }

    private val flWoodenFish by lazy {
        findViewById<FrameLayout>(com.sunny.qtbz.R.id.flWoodenFish)
    }

    private val flWoodenFishText by lazy {
        findViewById<FrameLayout>(com.sunny.qtbz.R.id.flWoodenFishText)
    }

    /**
     * Starts at zero and is only ever incremented in onTap; nothing in this class resets it.
     */
    private var tapCount: Int = 0
    private var text: String = StringDecoder.decode("")

    /**
     * Each tick runs a tap without sound through onAutoTick.
     */
    private val autoClickTimer = Ticker(object : Ticker.Listener {
        override fun onTick() {
            onAutoTick()
        }
    })

    init {
        // Inflation must come first: the lazy view lookups and the click listener below rely on
        // the inflated children.
        LayoutInflater.from(context).inflate(getLayoutRes(), this)
        ivEnlarge.setOnClickListener {
            // Falls back to an empty code when no unlock info is available.
            val unlockCode = WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
            WoodenFishTappingAct.start(context, unlockCode,soundType.soundName, text)
        }
        // Lifecycle handling only applies when the context is a FragmentActivity; otherwise
        // nothing here stops the ticker or releases the player.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    autoClickTimer.stop()
                    woodenFishPlayer.release()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // startAutoClick stops the ticker before starting it, so resuming never starts
                    // a second run on top of a running one.
                    if (autoClick) {
                        startAutoClick()
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop(owner: LifecycleOwner) {
                    if (autoClick) {
                        autoClickTimer.stop()
                    }
                }
            })
        }
    }

    /**
     * Manual tap path: plays the current sound, then counts the tap like an automatic one.
     */
    private fun onBackgroundClick(view: View) {
        applySound()
    }

    /**
     * Called from the base init during construction, before subclass properties are initialised,
     * so implementations must not depend on subclass state.
     */
    abstract fun getLayoutRes(): Int

    private fun onAutoTick() {
        onTap()
    }

    /**
     * Shared by manual and automatic taps. The animations start first, then the count and label
     * update, e.g. a tapCount of 4 becomes 5 and the label ends in 5.
     */
    private fun onTap() {
        playTextAnimation()
        playFishAnimation()
        tapCount++
        updateTodayClickText()
    }

    private fun playFishAnimation() {
        val animation = AnimationUtils.loadAnimation(
            context,
            R.anim.widget_creativity_wooden_fish_scale
        )
        flWoodenFish.startAnimation(animation)
    }

    private fun playTextAnimation() {
        val animation = AnimationUtils.loadAnimation(
            context,
            R.anim.widget_creativity_wooden_fish_text
        )
        flWoodenFishText.startAnimation(animation)
    }

    private fun updateTodayClickText() {
        // The label is the StringDecoder result followed directly by tapCount.
        tvTodayClick.text = "${StringDecoder.decode("")}$tapCount"
    }

    private fun applySound() {
        woodenFishPlayer.playSound(context, soundType)
        onTap()
    }

    private fun stopAutoClick() {
        autoClickTimer.stop()
    }

    private fun startAutoClick() {
        stopAutoClick()
        autoClickTimer.start()
    }

    /**
     * The text is stored so the enlarge click can pass it to the tapping screen, and it is shown
     * at once.
     */
    fun setText(text: String) {
        this.text = text
        tvWoodenFishText.text = text
    }

    /**
     * Auto mode removes the background listener so taps come only from the ticker. Manual mode
     * stops the ticker and makes the background clickable again.
     */
    fun setAutoClick(auto: Boolean) {
        if (auto) {
            startAutoClick()
            ivBg.setOnClickListener(null)
        } else {
            stopAutoClick()
            ivBg.setOnClickListener(this@WoodenFishPreview::onBackgroundClick)
        }
        this.autoClick = auto
    }

    /**
     * Takes the first WoodenFishSound whose soundName matches. An unknown name, or the already
     * selected sound, changes nothing and plays nothing. isPlay false switches silently, as
     * applyConfig does.
     */
    fun setSound(soundName: String, isPlay: Boolean = true) {
        var sound: WoodenFishSound? = null
        for (item in WoodenFishSound.values()) {
            if (item?.soundName == soundName) {
                sound = item
                break
            }
        }
        if (sound != null && sound != this.soundType) {
            if (isPlay) {
                woodenFishPlayer.playSound(context, sound)
            }
            this.soundType = sound
        }
    }

    /**
     * Both labels get textColor; each lambda is the fallback handed to TextColorBinder, which sets
     * default.color.
     */
    fun setTextColors(textColor: ColorBean, default: ColorBean) {
        TextColorBinder.bindTextColor(tvWoodenFishText, textColor) {
            tvWoodenFishText.setTextColor(default.color)
        }
        TextColorBinder.bindTextColor(tvTodayClick, textColor) {
            tvTodayClick.setTextColor(default.color)
        }
    }

    /**
     * The fallback runs default.color through Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot parse.
     */
    fun setBackgroundColors(
        textBackgroundColor: BackgroundColorChoose,
        default: BackgroundColorChoose
    ) {
        BackgroundLoader.load(context, ivBg, textBackgroundColor) {
            ivBg.setBackgroundColor(Color.parseColor(default.color))
        }
    }

    /**
     * The default colours and background come from todayClickConfig, while auto-click and sound
     * come from textConfig. The sound is set without playing.
     */
    fun applyConfig(textConfig: WoodenFishConfig, todayClickConfig: WoodenFishConfig) {
        setTextColors(textConfig.textColor, todayClickConfig.textColor)
        setBackgroundColors(textConfig.backgroundColor, todayClickConfig.backgroundColor)
        updateTodayClickText()
        setAutoClick(textConfig.autoClick.auto)
        setSound(textConfig.sound.soundName, false)
    }

    /**
     * Fills the cache on the first lookup of an id; a missing view returns null without storing
     * anything.
     */
    open fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 缓存View
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
}

/*
 * Bottom popup that lets the user pick sound on or off and a single or multiple wallpaper mode,
 * then hands both choices to callBack when the set button is tapped. The voice and mode fields
 * hold the current choices; updateVoiceUi and updateModeUi write them and restyle the paired
 * option views, so the state and the highlight change together. onCreate applies the starting
 * values before wiring the clicks. Tapping set dismisses, stores a first-start flag from the
 * inverse of voice, then invokes callBack(voice, mode); the close icon only dismisses, so callBack
 * is not called on that path.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * callBack receives (voice, mode): voice true means the sound option was chosen, and mode is 1 for
 * single or 2 for multiple as set by the option clicks.
 */
class SetMultiWallpaperDialog(context: Context, var callBack: (Boolean, Int) -> Unit) : BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_set_multi_wallaper
    }

    /**是否开启声音（首次启动默认不开启）*/
    var voice = !WallPaperModuleHelper.instance.isFirstStart()

    /**模式 1: 单个 2: 多个（默认单个）*/
    var mode = 1

    /**
     * The starting UI is applied after super.onCreate so the views exist; passing the current
     * field values highlights the defaults, e.g. voice false on a first start highlights the
     * no-sound option and mode 1 highlights single.
     */
    override fun onCreate() {
        super.onCreate()
        updateVoiceUi(voice)
        updateModeUi(mode)
        bindClicks()
    }

    private fun bindClicks() {

        // Holds the popup itself so the click lambdas can reach its fields and helpers.
        val instance = this

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            instance.dismiss()
        }

        // Each option click reports its own tracking event, then updates state and highlighting;
        // clicking an option that is already selected just reapplies the same styles.
        findViewById<ConstraintLayout>(R.id.clVoiceYes).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )

            instance.updateVoiceUi(true)
        }

        findViewById<ConstraintLayout>(R.id.clVoiceNo).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )

            instance.updateVoiceUi(false)
        }

        findViewById<ConstraintLayout>(R.id.clSingle).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )

            instance.updateModeUi(1)
        }

        findViewById<ConstraintLayout>(R.id.clMulti).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )

            instance.updateModeUi(2)
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            )

            // The popup is dismissed first, then the flag is saved, then callBack runs with the
            // values read at that moment.
            instance.dismiss()
            // The flag is the inverse of voice: choosing sound stores false, choosing no sound
            // stores true.
            WallPaperModuleHelper.instance.saveFirstStartFlag(!instance.voice)
            instance.callBack.invoke(instance.voice, instance.mode)
        }

    }

    /**更新音效按钮的 UI 显示*/
    private fun updateVoiceUi(isVoice: Boolean) {

        // The field is stored before restyling, so it matches the highlighted option when set is
        // tapped.
        voice = isVoice

        // True gives clVoiceYes the common background and button color and gives clVoiceNo the
        // f4f5f6 background with black text; false swaps the two.
        if (isVoice) {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.bg_common_button))

            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.black))
        } else {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(context.resources.getColor(R.color.black))

            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(context.resources.getColor(R.color.bg_common_button))
        }
    }

    /**更新模式的 UI 显示*/
    private fun updateModeUi(newMode: Int) {

        // Any value is stored as given, even one other than 1 or 2.
        mode = newMode

        // Only 1 selects the single styling; any other value, such as 0 or 3, takes the else
        // branch and highlights multi while mode keeps that raw value, which is later passed to
        // callBack.
        if (newMode == 1) {
            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.bg_common_button))

            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.black))
        } else {
            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvMulti).setTextColor(context.resources.getColor(R.color.bg_common_button))

            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvSingle).setTextColor(context.resources.getColor(R.color.black))
        }

    }

    /**
     * The show event is sent after the base onShow has run, once for each time the popup appears.
     */
    override fun onShow() {
        super.onShow()
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
        )
    }
}

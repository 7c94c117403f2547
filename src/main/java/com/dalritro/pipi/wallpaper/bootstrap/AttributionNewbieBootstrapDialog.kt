/*
 * A full-screen beginner guide popup that offers a wallpaper option first and a skin option
 * second, logging each step with SensorsTracker together with the wallpaper id. The companion
 * holds an in-memory flag shared by all instances. show() does nothing once the flag is set, and
 * the popup sets the flag as soon as the skin step appears, so later show() calls are skipped
 * until the process restarts. Tapping an option closes the popup and passes the choice to the
 * optional ActionListener.
 */
package com.dalritro.pipi.wallpaper.bootstrap

import android.app.Activity
import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.layout_dialog_attribution_newbie_bootstrap.view.*
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

/**
 * showType 1 opens directly on the skin step. Any other value leaves the four option views as the
 * layout declares them.
 */
class AttributionNewbieBootstrapDialog(
    context: Context,
    val wallpaperId: Int,
    val listener: ActionListener?,
    var showType: Int = 0
) : BaseFullScreenPopupView(context) {
    companion object DialogLauncher {
        /**
         * This flag lives in the companion, so every instance shares it. It is not saved here, so
         * it starts false each time the process starts.
         */
        private var skinSelected = false

        fun show(
            activity: Activity,
            wallpaperId: Int,
            listener: ActionListener,
            showType: Int = 0
        ) {
            // Once any instance has reached the skin step, this returns without building a dialog.
            val hasSelectedSkin = isSkinSelected()
            if (hasSelectedSkin) {
                return
            }
            // Touches outside the popup are ignored, so the user can only leave through blank or
            // one of the option views.
            DialogFactory.Builder(activity).dismissOnTouchOutside(false)
                .asCustom(AttributionNewbieBootstrapDialog(activity, wallpaperId, listener, showType))
                .show()
        }

        fun isSkinSelected(): Boolean {
            return skinSelected
        }

        fun setSkinSelected(skinSelected: Boolean) {
            this.skinSelected = skinSelected
        }
    }

    override fun onCreate() {
        // Only showType picks which opening event is logged. Both events carry wallpaperId as a
        // string.
        if (showType == 0) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), wallpaperId.toString()
                )
            )
        } else {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), wallpaperId.toString()
                )
            )
        }
        // Jumping straight to the skin step also sets the flag, so show() is blocked from here on.
        if (showType == 1) {
            setSkinSelected(true)
            setWallpaper.visibility = View.GONE
            setWallpaperHint.visibility = View.GONE
            setSkin.visibility = View.VISIBLE
            setSkinHint.visibility = View.VISIBLE
        }
        // blank works as "next" and then "close". With showType 0, the first tap hides the
        // wallpaper views, logs two events, shows the skin views and sets the flag. A second tap
        // logs one event and dismisses the popup without calling the listener.
        blank.setOnClickListener {
            if (setWallpaper.visibility == View.VISIBLE) {
                setWallpaper.visibility = View.GONE
                setWallpaperHint.visibility = View.GONE
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), wallpaperId.toString()
                    )
                )
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), wallpaperId.toString()
                    )
                )
                setSkin.visibility = View.VISIBLE
                setSkinHint.visibility = View.VISIBLE
                setSkinSelected(true)
            } else {
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), wallpaperId.toString()
                    )
                )
                dismiss()
            }
        }
        // The popup is dismissed before the callback runs. If listener is null, the tap only
        // closes the popup.
        setWallpaper.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), wallpaperId.toString()
                )
            )
            dismiss()
            listener?.onWallpaperSelected()
        }
        setSkin.setOnClickListener {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), wallpaperId.toString()
                )
            )
            dismiss()
            listener?.onSkinSelected()
        }
    }

    /**
     * This layout must supply the blank, setWallpaper, setWallpaperHint, setSkin and setSkinHint
     * views that onCreate reaches through the synthetic import.
     */
    override fun getImplLayoutId(): Int = R.layout.layout_dialog_attribution_newbie_bootstrap

    /**
     * These callbacks fire only from the two option taps, never when the popup is closed through
     * blank.
     */
    interface ActionListener {
        fun onWallpaperSelected()
        fun onSkinSelected()
    }
}

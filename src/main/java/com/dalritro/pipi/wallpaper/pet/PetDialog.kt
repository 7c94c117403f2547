/*
 * Shows a full-screen system overlay with pet controls: two close buttons, a shortcut into the
 * app, a voice checkbox and a drag bar for opacity. The constructor inflates the layout and wires
 * the listeners. show adds the view to the WindowManager and then loads stored state into the
 * checkbox and bar, and dismiss writes the bar's value to DecorateManager.opacity and removes the
 * view. progress follows the live bar value and savedProgress holds the value loaded on show, so
 * dismiss can report a change only when they differ.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DecorateManager
import unnamed.FullScreenAdController
import unnamed.PetManager
import unnamed.SensorsTracker
import unnamed.StringDecoder

class PetDialog(var context: Context) {
    private val rootView =
        LayoutInflater.from(context).inflate(R.layout.layout_pet_dialog, null) as ViewGroup
    /**
     * Both start at 50, so until refreshState loads the stored opacity they compare equal and
     * dismiss reports no change.
     */
    private var progress = 50
    private var savedProgress = progress

    /**
     * Looked up on first use, then cast to WindowManager, so show and dismiss share one instance.
     */
    private val windowManager by lazy {
        context.getSystemService(StringDecoder.decode("")) as WindowManager
    }

    /**
     * Builds parameters for a window that covers the whole screen from the top-left corner.
     */
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams()
        // From API 26 an app overlay has to use TYPE_APPLICATION_OVERLAY, and older versions fall
        // back to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        // Not focusable and not touch-modal, so key input and touches outside the view go to
        // windows beneath. The lock-screen and turn-on flags let the overlay appear and wake the
        // display while the device is locked.
        layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.alpha = 1.0f
        // With x and y at 0 and START or TOP gravity, these screen dimensions make the window fill
        // the display.
        layoutParams.width = ScreenUtils.getScreenWidth()
        layoutParams.height = ScreenUtils.getScreenHeight()
        layoutParams.gravity = Gravity.START or Gravity.TOP
        layoutParams.x = 0
        layoutParams.y = 0
        return layoutParams
    }

    /**
     * Built once and reused on every show.
     */
    private val layoutParams by lazy {
        createLayoutParams()
    }

    /**
     * Runs after rootView is inflated above, so the findViewById lookups in setupListeners
     * succeed.
     */
    init {
        init()
    }

    private fun init() {
        setupListeners()
    }

    private fun setupListeners() {
        rootView.findViewById<ImageView>(R.id.imgPetDialogClose).setOnClickListener { closeClick() }
        rootView.findViewById<ImageView>(R.id.imgPetDialogWallpaper)
            .setOnClickListener { wallpaperClick() }
        rootView.findViewById<ImageView>(R.id.imgPetDialogClosePet)
            .setOnClickListener { closePetClick() }
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice).setOnCheckedChangeListener { _, b ->
            voiceChange(b)
        }
        // Bar movements only update progress, and the value is committed to
        // DecorateManager.opacity in dismiss.
        rootView.findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object : DragProgressBar.ProgressCallBack {
            override fun onProgressChanged(progress: Int) {
                kotlin.run { this@PetDialog?.progress = progress }
            }
        })
    }

    /**
     * Closes the dialog and brings the pets back via PetManager.showPets.
     */
    private fun closeClick(){
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        dismiss()
        PetManager.showPets()
    }

    /**
     * Same as closeClick, and then opens MainActivity.
     */
    private fun wallpaperClick() {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        dismiss()
        PetManager.showPets()
        //打开app
        val intent = Intent(context, MainActivity::class.java)
        // Needed because the stored context may not be an Activity, and starting an activity from
        // such a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Unlike closeClick, this only dismisses and does not call PetManager.showPets.
     */
    private fun closePetClick() {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        dismiss()
    }


    /**
     * A checked box stores the first-start flag as false, which refreshState reads back as
     * checked. A service command or control is sent only when showAdOnStart is set.
     */
    private fun voiceChange(value: Boolean) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )

        if (value) {
            WallPaperModuleHelper.saveFirstStartFlag(false)
            if (FullScreenAdController.showAdOnStart) {
                WallPaperModuleHelper.sendServiceCommand(context)
            }
        } else {
            WallPaperModuleHelper.saveFirstStartFlag(true)
            if (FullScreenAdController.showAdOnStart) {
                WallPaperModuleHelper.sendServiceControl(context)
            }
        }
    }

    /**
     * Setting isChecked fires the change listener when the state differs, so voiceChange can run
     * during show.
     */
    private fun refreshState() {
        rootView.findViewById<CheckBox>(R.id.cbWallpaperVoice).isChecked =
            !WallPaperModuleHelper.isFirstStart()
        savedProgress = DecorateManager.opacity

        // Opacity is stored out of 100 and the bar takes a fraction, so 80 becomes 0.8f.
        rootView.findViewById<DragProgressBar>(R.id.dragProgress).progress =
            savedProgress.toFloat() / 100
    }

    /**
     * Returns this for chaining, and the tracked event carries the wallpaper name, or an empty
     * string when it is null.
     */
    fun show(bean: PetBean): PetDialog {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),bean.wallpaperName?:""
            )
        )


        // If addView throws, the error is swallowed and refreshState is skipped, so the controls
        // keep their previous values.
        try {
            windowManager.addView(rootView, layoutParams)
            refreshState()
        } catch (e: Exception) {
        }
        return this
    }

    /**
     * removeView requires rootView to be attached, so this relies on a successful show.
     */
    fun dismiss() {
        // Reports only when the bar was moved away from the value loaded on show.
        if (savedProgress != progress) {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        }
        // Written every time, whether or not the bar changed.
        DecorateManager.opacity = progress
        windowManager.removeView(rootView)
    }
}

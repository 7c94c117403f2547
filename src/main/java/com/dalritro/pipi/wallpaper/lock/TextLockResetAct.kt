/*
 * Guides a reset of the text lock in three steps, tracked by step: the user first sees the lock
 * view in text-input mode, confirms a PwdForgetDialog, and then draws the new line pattern twice.
 * Confirming the dialog moves step to 1 and switches the view to line drawing. Lock view state
 * events then move it to 2 and finally close the screen with a toast. Each step change, and each
 * onStart, passes the step's title to SensorsTracker.track2.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.lock.dialog.PwdForgetDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState

import kotlinx.android.synthetic.main.activity_text_lock_reset.*

import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TextLockResetAct : BaseActivity() {

    /**
     * Current reset step: 0 at launch, 1 after the dialog is confirmed, 2 after the first drawing.
     * getStepTitle reads it, and onStart reports it again.
     */
    var step = 0

    override fun getLayoutId() = R.layout.activity_text_lock_reset
    override fun initView() {
        super.initView()
        // The screen opens in text-input mode. Drawing mode starts only after the dialog callback
        // runs.
        textLockView.setMode(LockViewMode.INPUT_TEXT)
    }

    override fun initListener() {
        super.initListener()
        imgClose.setOnClickListener {
            onBackPressed()
        }
        tvNextSet.setOnClickListener {
            // This block runs only when the dialog reports the value 1, so the step and mode
            // change only on that result.
            popPwdForgetDialog {
                updateStep(1)
                SensorsTracker.track2(
                    StringDecoder.decode(""),
                    SensorsTracker.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                textLockView.setMode(LockViewMode.DRAW_LINE)
                tvHintInfo.text = StringDecoder.decode("")
                // Once drawing mode is on, taps on tvNextSet no longer reach this listener, so the
                // dialog cannot be opened a second time.
                tvNextSet.isClickable = false
            }

        }
        textLockView.setLockViewStateChangeListener {
            when (it) {
                LockViewState.CLICK_TEXT_CELL -> {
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
                // The first finished drawing only advances the step. The view itself stays in
                // drawing mode for the second attempt.
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    updateStep(2)
                }
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                    ToastUtils.showShort(StringDecoder.decode(""))
                    // A matching second drawing ends the flow here. The toast is shown before the
                    // screen leaves through onBackPressed.
                    onBackPressed()
                }
                // A mismatched second drawing leaves step at 2. It changes only the hint text and
                // its colour, so the user can try again.
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    SensorsTracker.track2(
                        StringDecoder.decode(""),
                        SensorsTracker.buildEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    )
                    tvHintInfo.text = StringDecoder.decode("")
                    tvHintInfo.setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Any step outside 0 to 2 maps to an empty title, which updateStep still reports.
     */
    private fun getStepTitle() = when (step) {
        0 -> StringDecoder.decode("")
        1 -> StringDecoder.decode("")
        2 -> StringDecoder.decode("")
        else -> ""
    }

    /**
     * Stores the given step and reports it together with its title.
     */
    private fun updateStep(newStep: Int) {
        // The step is stored before the title lookup, so the reported title belongs to the new
        // step.
        step = newStep
        getStepTitle().run {
            SensorsTracker.track2(
                StringDecoder.decode(""),
                SensorsTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    this
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the screen reports the current step again,
        // for example step 1 a second time.
        updateStep(step)
    }

    private fun popPwdForgetDialog(callBack: () -> Unit) {
        DialogFactory.Builder(this).asCustom(
            PwdForgetDialog(this@TextLockResetAct) {
                if (it == 1) {
                    callBack.invoke()
                }
            }).show()
    }

    companion object {

        /**
         * Starts this screen from any Context without extras, so the reset always begins at step
         * 0.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TextLockResetAct::class.java))
        }
    }
}

/*
 * Edits a memorial-day setting, which holds a repeat cycle chosen in a radio group and a time
 * chosen in a bottom date-picker dialog. `setSetting` supplies the shared
 * `EditConfig.MemorialDaySetting` object. Each later change is written straight into that object,
 * the time label is refreshed, and `listener` is told. Until `setSetting` has been called, the
 * handlers leave nothing stored and the label is not updated. The cycle is stored as a code from 0
 * to 3, and that code decides both the label's time format and which picker columns are shown.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import java.util.Date
import unnamed.StringDecoder

class MemorialDaySettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var listener: OnSettingChangedListener? = null

    private val rgCycleTime by lazy { findViewById<RadioGroup>(R.id.rgCycleTime) }
    private val tvTime by lazy { findViewById<TextView>(com.sunny.qtbz.R.id.tvTime) }

    private var setting: EditConfig.MemorialDaySetting? = null

    /**
     * Starts on the radio button that matches cycle code 0.
     */
    private var checkedCycleId = R.id.rbNoRepeating

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_memorial_day_setting, this)
        rgCycleTime.setOnCheckedChangeListener(::onCycleTimeChanged)
        findViewById<ConstraintLayout>(R.id.clTime).setOnClickListener(::showTimePicker)
    }

    private fun showTimePicker(view: View) {
        TimePickerBuilder(context, ::onDatePicked)
            .setLayoutRes(R.layout.dialog_widget_custom_memorial_day_setting, ::onPickerViewClick)
            // Visible picker columns depend on the chosen cycle
            .setType(when (checkedCycleId) {
                // The six flags choose the picker's year, month, day, hour, minute and second
                // columns. The yearly cycle shows only month and day.
                R.id.rbPreYear -> booleanArrayOf(false, true, true, false, false, false)
                R.id.rbNoRepeating -> booleanArrayOf(true, true, true, false, false, false)
                else -> booleanArrayOf(true, true, true, false, false, false)
            })
            .setDate(Calendar.getInstance().also { calendar -> calendar.timeInMillis = setting?.time?: System.currentTimeMillis()})
            .isCyclic(true)
            .isCenterLabel(true)
            .setOutSideCancelable(false)
            .isDialog(true)
            .build().also { pickerView ->
                pickerView.findViewById<View>(com.sunny.qtbz.R.id.tvConfirm)
                    .setOnClickListener { view ->
                        pickerView.returnData()
                        // `returnData` passes the chosen date to `onDatePicked` before the dialog
                        // closes.
                        pickerView.dismiss()
                    }
                pickerView.findViewById<View>(com.sunny.qtbz.R.id.bg).setOnClickListener(::onPickerBackgroundClick)
                // The dialog window may be null, in which case the slide animation, bottom gravity
                // and full width are skipped.
                pickerView.dialog.window?.also { window ->
                    window.setWindowAnimations(R.style.picker_view_slide_anim)
                    window.setGravity(Gravity.BOTTOM)
                    window.attributes.also { lp ->
                        lp.width = ScreenUtils.getScreenWidth()
                    }
                }
            }.show()
    }

    private fun onCycleTimeChanged(radioGroup: RadioGroup, @IdRes checkId: Int) {
        val rid = radioGroup.checkedRadioButtonId
        // `clearCheck` in `setSetting` fires this callback with -1, and that call is ignored here.
        if (rid == -1) return
        // `setSetting` assigns `checkedCycleId` before it calls `check`. So loading a setting
        // returns here and does not notify the listener; only user taps do.
        if (rid == checkedCycleId) return
        checkedCycleId = rid
        // cycleTime: 0 no repeat, 1 yearly, 2 monthly, 3 weekly
        setting?.cycleTime = when(rid) {
            R.id.rbPreYear -> 1
            R.id.rbPreMonth -> 2
            R.id.rbPreWeek -> 3
            else -> 0
        }
        updateTimeText()

        listener?.onSettingChanged()
    }

    private fun updateTimeText() {
        // Leaves the label unchanged while no setting is loaded.
        val setting = setting?: return
        // Formats the stored epoch milliseconds with a pattern picked by the cycle code.
        tvTime.text = TimeUtils.millis2String(setting.time, when(setting.cycleTime) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        })
    }

    private fun onDatePicked(date: Date, v: View) {
        setting?.time = date.time
        updateTimeText()

        listener?.onSettingChanged()
    }

    interface OnSettingChangedListener {
        fun onSettingChanged()
    }

    fun setSetting(setting: EditConfig.MemorialDaySetting) {
        this.setting = setting
        rgCycleTime.clearCheck()
        // Codes outside 1 to 3, including 0, select the no-repeat button.
        checkedCycleId = when(setting.cycleTime) {
            1 -> R.id.rbPreYear
            2 -> R.id.rbPreMonth
            3 -> R.id.rbPreWeek
            else -> R.id.rbNoRepeating
        }
        rgCycleTime.check(checkedCycleId)
        updateTimeText()
    }

    private fun onPickerViewClick(view: View) { }

    private fun onPickerBackgroundClick(view: View) { }
}

/*
 * Shows a one-week row of seven title labels and seven day labels, with an arrow image that is
 * moved under today's column. The constructor inflates the layout into this view, reads optional
 * XML attributes into colors, sizes and the arrow drawable, and applies them through the public
 * setters before calling highlightToday. highlightToday fills the day labels from
 * WidgetImageUtils.getWeekDayDates, recolors all of them with weekDayTextColor, paints the entry
 * matching today's day of month with todayTextColor and re-constrains the arrow to the matching
 * title label. The two color fields are the state shared between attribute parsing and
 * highlightToday.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import java.util.Calendar
import unnamed.StringDecoder
import unnamed.WidgetImageUtils

/**
 * 一周日历
 *
 */
class OneWeekCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {

    /**
     * 周几文字颜色
     */
    private var weekDayTextColor: Int = Color.BLACK

    /**
     * 今天文字颜色
     */
    private var todayTextColor: Int = Color.BLACK

    init {
        // Attaches the inflated children to this layout; every findViewById below depends on this
        // having run first.
        LayoutInflater.from(context).inflate(R.layout.view_widget_calendar_one_week, this)

        // Without XML attributes nothing is applied here, so both colors stay black and the
        // layout's own sizes and arrow image are kept.
        if (attrs != null) {
            // The numeric arguments below are positions inside the R.styleable.OneWeekCalendarView
            // array, so each must match the attribute it is meant to read; today's color falls
            // back to the weekday color when unset.
            context.obtainStyledAttributes(attrs, R.styleable.OneWeekCalendarView).apply {
                // 星期标题文字颜色
                val weekDayTitleTextColor = getColor(6, Color.BLACK)
                // 星期文字颜色
                weekDayTextColor = getColor(4, Color.BLACK)
                // 今天文字颜色
                todayTextColor = getColor(3, weekDayTextColor)
                // 星期标题文字大小
                val weekDayTitleTextSize = getDimensionPixelSize(7, context.getDimenPixelSize(R.dimen.pipi_dp_12))
                // 星期文字大小
                val dimensionPixelSize = getDimensionPixelSize(5, context.getDimenPixelSize(R.dimen.pipi_dp_11))
                // 箭头
                val arrowRes = getResourceId(0, R.mipmap.bg_super_widget_marquee_46_1_arrow)
                // 箭头宽度
                val arrowWidth = getDimensionPixelSize(2, context.getDimenPixelSize(R.dimen.pipi_dp_30))
                // 箭头高度
                val arrowHeight = getDimensionPixelSize(1, context.getDimenPixelSize(R.dimen.pipi_dp_22))
                // 设置箭头宽高
                findViewById<ImageView>(R.id.ivArrow).layoutParams = findViewById<ImageView>(R.id.ivArrow).layoutParams.apply {
                    // Width and height are written into the existing params and then reassigned,
                    // so the arrow view requests a new layout at the new size.
                    width = arrowWidth
                    height = arrowHeight
                }
                // 应用文字颜色、文字大小和箭头图片
                setWeekDayTextColor(weekDayTextColor)
                // Title labels are looked up by a resource name built from a decoded prefix plus
                // the numbers 1 to 7, not by fixed ids.
                setWeekDayTitleTextColor(weekDayTitleTextColor)
                setWeekDayTextSize(dimensionPixelSize)
                setWeekDayTitleTextSize(weekDayTitleTextSize)
                setArrow(arrowRes)
                // Releases the TypedArray; nothing can be read from it after this call.
                recycle()
            }
        }

        // 设置高亮显示今天
        highlightToday()
    }

    /**
     * 设置箭头图片
     * @param resId Int
     */
    fun setArrow(resId: Int){
        findViewById<ImageView>(R.id.ivArrow).setImageResource(resId)
    }



    /**
     * 设置周几文字颜色
     * @param color Int
     */
    fun setWeekDayTextColor(color: Int) {
        // Sets the base color of all seven day labels; highlightToday calls this first so a
        // previously highlighted day loses its today color.
        findViewById<TextView>(R.id.tvMonday).setTextColor(color)
        findViewById<TextView>(R.id.tvTuesday).setTextColor(color)
        findViewById<TextView>(R.id.tvWednesday).setTextColor(color)
        findViewById<TextView>(R.id.tvThursday).setTextColor(color)
        findViewById<TextView>(R.id.tvFirday).setTextColor(color)
        findViewById<TextView>(R.id.tvSaturday).setTextColor(color)
        findViewById<TextView>(R.id.tvSunday).setTextColor(color)
    }



    /**
     * 设置周几文字大小
     * @param size Int
     */
    fun setWeekDayTextSize(size: Int) {
        // Sizes are applied as raw pixels, matching the getDimensionPixelSize values passed from
        // the constructor.
        findViewById<TextView>(R.id.tvMonday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvTuesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvWednesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvThursday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvFirday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvSaturday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        findViewById<TextView>(R.id.tvSunday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }



    /**
     * 设置一周标题文字颜色
     *
     * @param color Int
     */
    fun setWeekDayTitleTextColor(color: Int) {
        for (i in 1..7) {
            // The id is resolved by name on every call; the name must exist as an id resource in
            // this package, otherwise getIdentifier yields 0 and no view is found.
            val textView = findViewById<TextView>(context.resources.getIdentifier(StringDecoder.decode("") + i, StringDecoder.decode(""), context.packageName))
            textView.setTextColor(color)
        }
    }

    /**
     * 设置一周标题文字大小
     *
     * @param size Int
     */
    fun setWeekDayTitleTextSize(size: Int) {
        for (i in 1..7) {
            val textView = findViewById<TextView>(context.resources.getIdentifier(StringDecoder.decode("") + i, StringDecoder.decode(""), context.packageName))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
    }

    /**
     * 设置高亮显示今天
     *
     */
    fun highlightToday() {
        val calendar = Calendar.getInstance()
        // Only the day of month is kept, as a string, e.g. "5" on the 5th, and it is later
        // compared with each date's toString.
        val todayDate = calendar[Calendar.DATE].toString()

        val weekDayDates = WidgetImageUtils.getWeekDayDates()

        // Resets every day label before the loop so only the matching day ends up in
        // todayTextColor.
        setWeekDayTextColor(weekDayTextColor)

        // After the increment index is 1-based, so it serves both as the title label number and,
        // minus one, as the day slot.
        var index = 0
        for (date in weekDayDates) {
            index++
            // 第一个日期对应周日
            val dayTextView: TextView = when (index - 1) {
                // Slot 0 and any slot past 6 fall to the Sunday label; e.g. the third date has
                // index 3, slot 2, and goes to tvTuesday.
                1 -> findViewById(R.id.tvMonday)
                2 -> findViewById(R.id.tvTuesday)
                3 -> findViewById(R.id.tvWednesday)
                4 -> findViewById(R.id.tvThursday)
                5 -> findViewById(R.id.tvFirday)
                6 -> findViewById(R.id.tvSaturday)
                else -> findViewById(R.id.tvSunday)
            }

            // 设置日期
            dayTextView.text = date.toString()
            // 判断是不是今天
            if (date.toString() == todayDate) {
                dayTextView.setTextColor(todayTextColor)
                // Looks up the title label with the same 1-based number as this date, e.g. 3 for
                // the third date, so the arrow lands in that column.
                val id = context.resources.getIdentifier(StringDecoder.decode("") + index, StringDecoder.decode(""), context.packageName)

                // The set is cloned from cl1 so only the arrow's constraints change and every
                // other view keeps its current constraints.
                val constraintSet = ConstraintSet()
                val cl1 = findViewById<ConstraintLayout>(R.id.cl1)
                // 复制旧布局
                constraintSet.clone(cl1)
                // 绑定关系
                constraintSet.connect(R.id.ivArrow, ConstraintSet.START, id, ConstraintSet.START)
                // Tying both start and end to the title's edges centers the arrow horizontally on
                // it, and tying its top to the title's bottom places it just below.
                constraintSet.connect(R.id.ivArrow, ConstraintSet.END, id, ConstraintSet.END)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.TOP, id, ConstraintSet.BOTTOM)
                // 应用到布局
                constraintSet.applyTo(cl1)
            }
        }
    }
}

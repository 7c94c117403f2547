/*
 * Fills a calendar widget's views from today's date. On weekdays it shows the workday layout with
 * this week's Monday to Friday dates, a per-day image and a countdown to Friday; on weekends it
 * shows only the weekend layout. A separate method swaps the background for each weekday, then
 * moves and relabels the title by rewriting its ConstraintLayout margins. Text colouring reads the
 * textViews cache, so refreshTextViews must run on the current view tree before updateTextColor,
 * or almost nothing is coloured.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.TextColorBinder
import unnamed.WidgetImageUtils

class CalendarWorkerViewLogic {

    /**
     * Text views from the last tree passed to refreshTextViews; only updateTextColor reads it.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Six titles indexed by day - 1 in updateLayoutByWeekDay, where Monday to Friday are 1..5 and
     * both weekend days are 6.
     */
    private val weekDayLabels = listOf(
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    )

    /**
     * Returns seven strings, Sunday to Saturday of the current week, so index 0 is Sunday and
     * indexes 1..5 are Monday to Friday.
     */
    private fun buildWeekDates(): List<String> {
        val calendar = Calendar.getInstance().apply {
            // Setting DAY_OF_WEEK to Sunday while Sunday is the first day of the week moves the
            // calendar back to this week's Sunday, not forward to the next one.
            firstDayOfWeek = Calendar.SUNDAY
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        }
        return mutableListOf<String>().apply {
            repeat(7) {
                // Calendar months are zero-based, hence + 1; month and day are joined with no
                // separator, so March 5 gives "35".
                add("${calendar.get(Calendar.MONTH) + 1}${calendar.get(Calendar.DAY_OF_MONTH)}")
                // Adding one day at a time rolls over month and year boundaries.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    /** 根据当前星期几，更新工作日/周末视图及日期文字 */
    fun updateWorkDayVisibility(context: Context, widgetView: View) {
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val workDayLayout = widgetView.findViewById<ConstraintLayout>(R.id.clWorkDay)
        val weekendsLayout = widgetView.findViewById<ConstraintLayout>(R.id.clWeekends)

        if (dayOfWeek in listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY)) {
            workDayLayout.visibility = View.VISIBLE
            weekendsLayout.visibility = View.GONE

            // dates[i + 1] skips Sunday at index 0, so i = 0 writes Monday's date into the view
            // whose name ends in 1.
            val dates = buildWeekDates()
            repeat(5) { i ->
                val id = context.resources.getIdentifier(
                    StringDecoder.decode("") + (i + 1), StringDecoder.decode(""), context.packageName
                )
                // getIdentifier returns 0 when no resource has that name, and such days are
                // skipped.
                if (id != 0) {
                    widgetView.findViewById<TextView?>(id)?.text = dates[i + 1]
                }
            }

            // Monday maps to 1 and Friday to 5; else can only be Friday here because weekends
            // never enter this branch.
            val drawableIndex = when (dayOfWeek) {
                Calendar.MONDAY -> 1; Calendar.TUESDAY -> 2
                Calendar.WEDNESDAY -> 3; Calendar.THURSDAY -> 4
                else -> 5 // FRIDAY
            }
            val imageId = context.resources
                .getIdentifier(StringDecoder.decode("") + drawableIndex, StringDecoder.decode(""), context.packageName)
            widgetView.findViewById<ImageView?>(R.id.ivImage)?.setImageResource(imageId)

            // Monday gives 5 - 1 = 4; on Friday the count is 0, and a separate label replaces the
            // number.
            val daysUntilFriday = 5 - drawableIndex
            widgetView.findViewById<TextView?>(R.id.tvUntilFriday)?.text =
                if (daysUntilFriday == 0) StringDecoder.decode("") else StringDecoder.decode("") + daysUntilFriday + ""
        } else {
            // On weekends the date texts, image and countdown are left untouched.
            workDayLayout.visibility = View.GONE
            weekendsLayout.visibility = View.VISIBLE
        }
    }

    fun updateTextColor(
        widgetView: View,
        execEntity: ExecEntity,
        textColor: ColorBean,
        defaultColor: ColorBean
    ) {
        // Codes other than these two leave every colour unchanged.
        when (execEntity.code) {
            WidgetType.Calendar_Worker_22.code -> { // Calendar_Worker_22: all texts
                // Each view gets a fallback lambda that applies defaultColor.
                textViews.forEach { tv ->
                    TextColorBinder.bindTextColor(tv, textColor) {
                        tv.setTextColor(defaultColor.color)
                    }
                }
            }

            WidgetType.Calendar_Worker_42.code -> {
                // Calendar_Worker_42: non-worker texts only, worker ones get a derived color
                val context = widgetView.context
                // Ids of the five day labels resolved by name; a missing name yields 0.
                val workerDayIds = (1..5).map { i ->
                    context.resources.getIdentifier(
                        StringDecoder.decode("") + i, StringDecoder.decode(""), context.packageName
                    )
                }

                // Everything except the five day labels gets the chosen colour, so those labels
                // are not coloured twice.
                textViews.filter { it.id !in workerDayIds }.forEach { tv ->
                    TextColorBinder.bindTextColor(tv, textColor) {
                        tv.setTextColor(defaultColor.color)
                    }
                }

                // The derived colour keeps the disable flag of textColor.
                val derivedColor = ColorBean(adjustSaturationValue(textColor.color), textColor.disable)
                // Day labels are found directly in widgetView, not in the cache, so they are
                // coloured even if refreshTextViews was never called.
                workerDayIds.forEach { id ->
                    widgetView.findViewById<TextView?>(id)?.let { tv ->
                        TextColorBinder.bindTextColor(tv, derivedColor) {
                            tv.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        }
                    }
                }
            }
        }
    }

    fun refreshTextViews(widgetView: View) {
        // Clearing first stops repeated refreshes from piling up views from old trees or
        // duplicates from the same tree.
        textViews.clear()
        WidgetImageUtils.collectTextViews(widgetView, textViews)
    }

    fun updateLayoutByWeekDay(context: Context, widgetView: View) {
        // Saturday and Sunday both fall into 6.
        val day = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 1; Calendar.TUESDAY -> 2; Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4; Calendar.FRIDAY -> 5; else -> 6
        }

        val bgId = context.resources
            .getIdentifier(StringDecoder.decode("") + day, StringDecoder.decode(""), context.packageName)
        // The background is set before the early returns, so it changes even when the title views
        // are absent.
        widgetView.findViewById<ImageView?>(R.id.ivViewBg)?.setImageResource(bgId)

        val rootView = widgetView.findViewById<ConstraintLayout?>(R.id.clRootView) ?: return
        val titleView = widgetView.findViewById<TextView?>(com.sunny.qtbz.R.id.tvTitle) ?: return

        // Margins in start, top, end, bottom order; Wednesday to Friday share one set and the
        // weekend uses the else set.
        val (left, top, right, bottom) = when (day) {
            1    -> intArrayOf(
                context.getDimenPixelSize(R.dimen.pipi_dp_70),
                context.getDimenPixelSize(R.dimen.pipi_dp_59),
                context.getDimenPixelSize(R.dimen.pipi_dp_26),
                context.getDimenPixelSize(R.dimen.pipi_dp_70)
            )
            2    -> intArrayOf(
                context.getDimenPixelSize(R.dimen.pipi_dp_81),
                context.getDimenPixelSize(R.dimen.pipi_dp_76),
                context.getDimenPixelSize(R.dimen.pipi_dp_9),
                context.getDimenPixelSize(R.dimen.pipi_dp_44)
            )
            3, 4, 5 -> intArrayOf(
                context.getDimenPixelSize(R.dimen.pipi_dp_14),
                context.getDimenPixelSize(R.dimen.pipi_dp_75),
                context.getDimenPixelSize(R.dimen.pipi_dp_76),
                context.getDimenPixelSize(R.dimen.pipi_dp_45)
            )
            else -> intArrayOf(
                context.getDimenPixelSize(R.dimen.pipi_dp_39),
                context.getDimenPixelSize(R.dimen.pipi_dp_63),
                context.getDimenPixelSize(R.dimen.pipi_dp_57),
                context.getDimenPixelSize(R.dimen.pipi_dp_66)
            )
        }
        ConstraintSet().apply {
            // clone copies the layout's current constraints, so applyTo writes back the same
            // layout with only the title's four margins changed.
            clone(rootView)
            setMargin(com.sunny.qtbz.R.id.tvTitle, ConstraintSet.START, left)
            setMargin(com.sunny.qtbz.R.id.tvTitle, ConstraintSet.TOP, top)
            setMargin(com.sunny.qtbz.R.id.tvTitle, ConstraintSet.END, right)
            setMargin(com.sunny.qtbz.R.id.tvTitle, ConstraintSet.BOTTOM, bottom)
            applyTo(rootView)
        }

        // day runs from 1 to 6, so the index stays within the six labels.
        titleView.text = weekDayLabels[day - 1]
        titleView.requestLayout()
    }

    /**
     * Shifts a colour in HSV space, lowering saturation and raising value by 0.2 each while
     * keeping hue, e.g. S 0.9, V 0.6 becomes S 0.7, V 0.8. The result is opaque because
     * HSVToColor(hsv) sets alpha to 0xFF.
     */
    private fun adjustSaturationValue(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[1] -= 0.2f  // 降低饱和度
        hsv[2] += 0.2f  // 提高明度
        return Color.HSVToColor(hsv)
    }
}

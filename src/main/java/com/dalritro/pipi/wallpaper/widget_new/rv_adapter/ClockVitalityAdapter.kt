/*
 * Rebuilds a clock widget's RemoteViews on each refresh from its saved config, with the defaults
 * for the widget code filling in anything missing or disabled. It applies one text color to all
 * clock texts, sets a weekday icon from the current day and picks a 12/24-hour format string. It
 * then draws the background on an off-screen image view, flattens it into a rounded bitmap, adds
 * the click intent and pushes the result.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import java.util.Calendar
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.WidgetImageUtils
import unnamed.StringDecoder
import unnamed.ExecEntity
import unnamed.WidgetIds

class ClockVitalityAdapter(
    widgetId: Int, widgetInfo: ExecEntity
) : BaseWidget(
    widgetId, widgetInfo, false
) {
    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        updateInfo: WidgetIds,
        widgetInfo: ExecEntity
    ) {
        // When parseConfig returns null, the defaults for this code are used, so config is never
        // null below.
        var config = widgetInfo.parseConfig(ClockCustomConfig::class.java)
        if (config == null) {
            config = ClockCustomConfig.forCode(widgetInfo.code)
        }
        // Defaults are kept separately so single fields can fall back: a disabled text color and
        // the background.
        val defaultConfig = ClockCustomConfig.forCode(widgetInfo.code)
        // Only Clock_Vitality_42 gets the 42 layout; any other code gets the 22 layout.
        val remoteViews1 = createRemoteViews(
            context,
            if (widgetInfo.code == WidgetType.Clock_Vitality_42.code) R.layout.layout_widget_clock_vitality_42_1 else R.layout.layout_widget_clock_vitality_22_1
        )
        //文字颜色
        val textColorConfig =
            if (config.textColor.disable) defaultConfig.textColor else config.textColor
        val textColor = textColorConfig.color
        remoteViews1.setTextColor(R.id.textClock1, textColor)
        remoteViews1.setTextColor(R.id.textClock2, textColor)
        remoteViews1.setTextColor(R.id.textClock3, textColor)
        if (widgetInfo.code == WidgetType.Clock_Vitality_22.code) {
            remoteViews1.setTextColor(R.id.textClock3, textColor)
        }

        //星期
        val dayForWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is appended to a name
        // prefix, so Tuesday adds 3; getIdentifier returns 0 when no resource has that name.
        val weekDayIcon =
            context.resources.getIdentifier(StringDecoder.decode("") + dayForWeek, StringDecoder.decode(""), context.packageName)
        // On 0 the icon already in the layout stays.
        if (weekDayIcon != 0) {
            remoteViews1.setImageViewResource(R.id.ivWeekDay, weekDayIcon)
        }
        //时间模式
        val model: String
        // The string depends on is24HourFormat and differs between the two widget sizes.
        model = if (widgetData.code == WidgetType.Clock_Vitality_22.code) {
            StringDecoder.decode(if (config.is24HourFormat) "" else "")
        } else {
            StringDecoder.decode(if (config.is24HourFormat) "" else "")
        }
        // setCharSequence calls the named CharSequence setter on textClock2 when the widget is
        // drawn.
        remoteViews1.setCharSequence(R.id.textClock2, StringDecoder.decode(""), model)
        remoteViews1.setCharSequence(R.id.textClock2, StringDecoder.decode(""), model)

        //背景图
        val params = WidgetImageUtils.createWidgetLayoutParams(context, widgetInfo)
        // The background is drawn on a plain ImageView sized by the widget layout params and then
        // sent as a bitmap, not as a view.
        val imageView = AppCompatImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = params
        // If BackgroundLoader runs the trailing block, the image becomes the code's default
        // background resource.
        BackgroundLoader.load(context, imageView, config.backgroundColor) {
            imageView.setImageResource(
                defaultConfig.backgroundColor.resId
            )
        }
        // Alpha is applied while rendering, and the bitmap takes the layout params' width and
        // height.
        val bitmap = WidgetImageUtils.renderViewToRoundedBitmap(imageView, params.width, params.height, alpha = config.alpha)
        remoteViews1.setImageViewBitmap(com.sunny.qtbz.R.id.ivBg, bitmap)
        // A tap anywhere on rootView fires an intent built for this widgetId.
        remoteViews1.setOnClickPendingIntent(com.sunny.qtbz.R.id.rootView, createPendingIntent(context, widgetId))
        appWidgetManager.updateAppWidget(widgetId, remoteViews1)
    }
}

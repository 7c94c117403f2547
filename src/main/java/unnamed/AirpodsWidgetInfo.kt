/*
 * Pairs a widget info bean with the AirPods style chosen for it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum

data class AirpodsWidgetInfo(val widgetInfo: WidgetInfoBean, val style: AirpodsStyleEnum)

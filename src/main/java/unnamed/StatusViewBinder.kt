/*
 * Fills a status view with today's count from PhotoCountStore and with a battery icon level and
 * percent text, both taken from the monitor state's sdCardIndex.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

/**
 * 显示状态视图的绑定器
 */
class StatusViewBinder {

    /**
     * 更新状态显示视图
     */
    fun updateStatusViews(view: View) {
        val tvTodayStep = view.findViewById<TextView>(R.id.tvTodayStep)
        tvTodayStep.text = PhotoCountStore.getTodayCount().toString()
        val ivBattery = view.findViewById<ImageView>(R.id.ivBattery)
        val tvBattery = view.findViewById<TextView>(R.id.tvBattery)
        val state = NewAppWidgetManager.getMonitorState()
        // For example, an sdCardIndex of 42 sets image level 42 and the text 42%.
        ivBattery.setImageLevel(state.sdCardIndex)
        tvBattery.text = "${state.sdCardIndex}%"
    }
}

package unnamed

import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import java.util.Timer
import java.util.TimerTask

/** Keeps the widgets fresh while WidgetDataService runs: once a second MyAppWidgetHelper refreshes them. */
class WidgetDataHelper {
    private var timer: Timer? = null
    private var counter = 0

    fun start() {
        if (timer != null) return
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    MyAppWidgetHelper.updateWidgets(counter++)
                }
            }, 0, 1000)
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }
}

/*
 * Fills a container with one TextView per wallpaper statistic, in debug builds only; release
 * builds hide the container.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** 调试包在列表项上显示壁纸的展示统计 */
object DebugInfoHelper {

    fun show(rootContainer: LinearLayout, bean: BaseBean) {
        // Cleared first so a reused container does not pile up views, and so it stays empty when
        // hidden.
        rootContainer.removeAllViews()
        if (!AppUtils.isAppDebug()) {
            rootContainer.visibility = View.GONE
            return
        }
        rootContainer.visibility = View.VISIBLE
        listOf(
            bean.wallpaperExposure, bean.wallpaperIntentionPercent, bean.primaryLabel,
            bean.secondaryLabel, bean.totalWpShowCntStd, bean.totalSetWpInteRate
        ).forEach {
            rootContainer.addView(TextView(rootContainer.context).apply { text = it })
        }
    }
}

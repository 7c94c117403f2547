/*
 * A callback for clicks on a quick-start app entry.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean

interface QuickStartListener {
    /**
     * The empty default body lets implementers ignore the click.
     */
    fun onQuickStartAppClicked(appBean: QuickStartAppBean) {}
}

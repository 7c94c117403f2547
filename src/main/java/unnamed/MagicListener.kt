/*
 * View callback that receives a single magic wallpaper, possibly null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

interface MagicListener : BaseView {
    fun showSingleMagic(bean: MagicBean?)
}

/*
 * View callback that receives the loaded list of magic wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

interface MagicView : BaseView {
    fun showMagics(list: ArrayList<MagicBean>)
}

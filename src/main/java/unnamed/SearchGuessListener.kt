/*
 * A view callback that receives the loaded SearchGuessParentBean, which may be null.
 */
package unnamed

import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean

interface SearchGuessListener : BaseView {
    fun onSearchGuessLoaded(bean: SearchGuessParentBean?)
}

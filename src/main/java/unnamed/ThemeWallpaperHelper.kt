package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.assorted.theme.AssortedThemeSetIconAndWidgetDialog
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.lxj.xpopup.core.BasePopupView

/**
 * 组合壁纸里的"主题"：取配置里的组合主题，弹出它的图标/小组件设置框；图标添加完（StatusEvent）后关掉弹框。
 */
class ThemeWallpaperHelper(val activity: AppCompatActivity) : ThemeView {

    private val presenter = ThemePresenter().attachView(this)
    private var theme: ThemeBean? = null
    private var showWhenLoaded = false
    private var dialog: BasePopupView? = null

    private fun loadTheme() {
        // With no config or no id, theme "0" is requested.
        presenter.loadTheme((AdManager.getAdConfig()?.assortedThemeId ?: 0).toString())
    }

    override fun execThemeListData(themeFeed: ArrayList<ThemeBean>) {
        // An empty list leaves both the stored theme and the pending flag as they were.
        theme = themeFeed.firstOrNull() ?: return
        if (showWhenLoaded) {
            // Cleared before showing, so a later answer does not open the dialog again.
            showWhenLoaded = false
            // Posted to the UI thread because the answer may arrive on another thread.
            activity.runOnUiThread { show() }
        }
    }

    fun show() {
        if (activity.isFinishing) return
        val bean = theme
        if (bean == null) {
            showWhenLoaded = true
            loadTheme()
            return
        }
        // Kept so that onDestroy can dismiss the dialog.
        dialog = DialogFactory.Builder(activity)
            .asCustom(AssortedThemeSetIconAndWidgetDialog(activity, bean))
            .show()
    }

    fun onResume() {
        // Retries the load on resume while no theme is held. showWhenLoaded is not set here, so
        // this only prefetches.
        if (theme == null) loadTheme()
    }

    fun onDestroy() {
        // Dismisses any open dialog and drops the reference.
        dialog?.dismiss()
        dialog = null
    }
}

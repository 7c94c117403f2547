/*
 * Builds the home bottom-navigation tabs: seven for the nature theme or six otherwise. Every tab
 * gets the same gray and black circle drawables. setSource stores a fragment class name, and
 * findCurrentIndex selects the tab whose fragment class has that exact name.
 */
package unnamed

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.InteractFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.landing.NatureLandingWallpaperFragment
import com.dalritro.pipi.wallpaper.magic.EffectsFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureAvatarFragment
import com.dalritro.pipi.wallpaper.nature.NatureGravityWallpaperFragment
import com.dalritro.pipi.wallpaper.nature.NatureMagicFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.nature.NatureThemeFragment
import com.dalritro.pipi.wallpaper.nature.NatureWallpaperFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment

/**
 * 首页底部导航：自然流主题与普通主题各一套；启动来源（要打开的 Fragment 类名）决定默认选中哪一项
 */
object TabRepository {
    /**
     * Shared by all callers of this object. It keeps its value until setSource is called again.
     */
    private var source: String = ""

    fun setSource(source: String) {
        this.source = source
    }

    fun getTabBeans(): List<TabBean> {
        // The theme is checked on every call, and each call creates new fragment instances, so two
        // calls never share fragments.
        val tabs = if (AppUserManager.isNatureTheme()) {
            listOf(
                NatureWallpaperFragment() to "Wallpapers", NatureGravityWallpaperFragment() to "Gravity", NatureLandingWallpaperFragment() to "Landing",
                NatureMagicFragment() to "Magic", NatureAvatarFragment() to "Avatars", NatureThemeFragment() to "Themes", NatureMineFragment() to "Me"
            )
        } else {
            listOf(MainFragment() to "Wallpapers", InteractFragment() to "Interact", EffectsFragment() to "Effects", ThemeFragment() to "Themes", WidgetFragment() to "Widgets", MineFragment() to "Me")
        }
        // Destructures each fragment-title pair. The drawables are the same for every tab, so only
        // the title and fragment tell tabs apart.
        return tabs.map { (fragment, title) -> TabBean(fragment, title, R.drawable.bg_circle_gray, R.drawable.bg_circle_black) }
    }

    /**
     * indexOfFirst gives -1 when no fragment class name equals source, and coerceAtLeast(0) turns
     * that into the first tab. For example, a source naming a normal-theme fragment while the
     * nature theme is on gives 0.
     */
    fun findCurrentIndex(tabs: List<TabBean>): Int =
        tabs.indexOfFirst { it.fragment?.javaClass?.name == source }.coerceAtLeast(0)
}

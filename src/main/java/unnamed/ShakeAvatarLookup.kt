/*
 * Returns the first built-in avatar whose resName matches exactly, or null when none does.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum

/**
 * 按资源名查找内置的摇头像
 */
object ShakeAvatarLookup {
    fun find(resName: String): ShakeAvatarEnum? = ShakeAvatarEnum.values().firstOrNull { it.resName == resName }
}

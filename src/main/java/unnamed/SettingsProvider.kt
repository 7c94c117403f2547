package unnamed

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.SettingsObject

/** Rendering settings of the 4D wallpaper. */
object SettingsProvider {
    /** Milliseconds between two frames (30 frames a second). */
    val frameCost: Long = 1000L / 30

    /** The quality settings, set from the screen density by ScreenQualityHelper. */
    @JvmStatic
    val settings = SettingsObject()
}

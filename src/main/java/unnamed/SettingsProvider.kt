package unnamed

/** Rendering settings of the 4D wallpaper. */
object SettingsProvider {
    /** Milliseconds between two frames (30 frames a second). */
    val frameCost: Long = 1000L / 30
}

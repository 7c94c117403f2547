/*
 * isSetting starts false, and markSetting turns it true; nothing here resets it.
 */
package unnamed

/** 记录已打开系统动态壁纸设置页、正在设置中。 */
object WallpaperSettingState {

    var isSetting = false
        private set

    fun markSetting() {
        isSetting = true
    }
}

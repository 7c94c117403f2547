package unnamed

/** EventBus：壁纸设置成功（type 2 为文字锁屏）。 */
class WallpaperSetEvent(val type: Int = 1)

/** EventBus：第一次设置动态壁纸成功。 */
class FirstDynamicSetEvent

/** EventBus：第二次设置动态壁纸成功。 */
class SecondDynamicSetEvent

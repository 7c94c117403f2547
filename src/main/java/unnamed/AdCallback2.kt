/*
 * Reports each ad state change as a single AdStateEnum value.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum

/** 插屏广告状态回调 */
interface AdCallback2 {
    fun onStateChange(state: AdStateEnum)
}

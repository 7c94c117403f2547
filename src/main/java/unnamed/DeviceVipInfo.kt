/*
 * Mutable pair of optional device user info and a VIP string.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo

data class DeviceVipInfo (
    var deviceUserInfo: DevicesUserInfo? = null,
    var vipInfo: String = "",
) {}

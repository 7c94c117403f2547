/*
 * Each call reads live values through utilcode helpers, and nothing is cached between calls.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils

/** Network, screen and CPU facts for the stats headers (AppUserManager.buildStatsJson). */
object SystemInfo {
    fun networkType(context: Context): String = NetworkUtils.getNetworkType().name

    /**
     * Width then height in pixels, for example "1080x2400".
     */
    fun screenInfo(context: Context): String =
        "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}"

    /**
     * The supported ABIs joined with commas, for example "arm64-v8a,armeabi-v7a".
     */
    fun cpuInfo(): String = DeviceUtils.getABIs().joinToString(",")
}

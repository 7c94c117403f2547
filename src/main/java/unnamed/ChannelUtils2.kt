package unnamed

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils2 {

    /** The channel the APK was packed with: its manifest meta-data entry, blank when it has none. */
    fun getChannelFromApk(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(StringDecoder.decode("")) ?: ""
}

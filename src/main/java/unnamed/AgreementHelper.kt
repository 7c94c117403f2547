package unnamed

import android.app.Activity
import android.app.Application
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.talratra.guang.base.log.LogConfigE

/** The ad framework's start-up helpers: default log settings, the APK's channel in debug mode, the login screen. */
object AgreementHelper {

    private var channel: String? = null

    @JvmStatic
    fun getDefaultLogConfigs(): Array<LogConfigE> = emptyArray()

    /** Reads the channel the APK was packed with (debug mode only, see [SdkCore.getPendingData]). */
    @JvmStatic
    fun setup(application: Application) {
        channel = ChannelUtils2.getChannelFromApk(application).ifEmpty { null }
    }

    @JvmStatic
    fun getChannel(): String? = channel

    @JvmStatic
    fun showLoginScreen(activity: Activity) {
        DialogFactory.Builder(activity).asCustom(LoginDialog(activity)).show()
    }
}

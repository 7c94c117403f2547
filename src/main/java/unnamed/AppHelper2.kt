/*
 * Holds the process-wide Application and EssentialInfo that init stores once, and exposes them to
 * the rest of the app. The getters for context, application and the essential data, channel, app
 * key and token throw a RuntimeException until init has run, so init must come first. The
 * essential getters just delegate to the stored EssentialInfo. The net mode comes from the
 * defaults, or from the preference store in test mode, and activityChannel is kept in that store.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView

/**
 * 帮助类
 */
object AppHelper2 {
    private var app: Application? = null
    private var essentialInfo: EssentialInfo? = null
    var channel: String? = ""
    /**
     * Set on the first successful showFloatView, so at most one float view is created per process.
     */
    private var floatViewShown = false
    /**
     * Not cached: every read and write goes straight to the preference store under the key
     * "activityChannel".
     */
    var activityChannel: String
        get() = AndroidApi.getSpUtils().getString("activityChannel", "")
        set(values) {
            AndroidApi.getSpUtils().put("activityChannel", values)
        }

    private fun showTestModeToast(appValue: Application) {
        Toast.makeText(appValue.applicationContext, "您正处于测试模式", Toast.LENGTH_SHORT).show()
    }

    val context: Context
        get() = app?.applicationContext ?: throw RuntimeException("Please setup Context module first")

    val application: Application
        get() = getApplication4()

    fun getEssentialData(): String {
        return getEssentialInfo().essentialData()
    }

    fun getEssentialChannel(): String {
        return getEssentialInfo().essentialChannel()
    }

    fun init(appValue: Application, value: EssentialInfo) {
        // The guard checks essentialInfo, so a second init is ignored even with different
        // arguments and the first values stay.
        if (essentialInfo != null) {
            return
        }
        app = appValue
        essentialInfo = value
        if (isTestMode() || essentialInfo!!.defaultNetMode() == 0) {
            // Posting to the main looper runs the Toast on the main thread even when init is
            // called from another thread.
            Handler(appValue.mainLooper).post { showTestModeToast(appValue) }
        }
    }

    val channelFromApk2: String
        get() = ChannelUtils2.getChannelFromApk(getApplication4())

    fun showFloatView(values: Activity) {
        if (floatViewShown || !isTestMode()) {
            return
        }
        floatViewShown = true
        SqWindowManagerFloatView(values).show()
    }

    fun getEssentialAppKey(): String {
        return getEssentialInfo().appKey()
    }

    fun getNetMode(): Int {
        return if (isTestMode()) {
            // -1 marks an unset stored mode: a stored 2 gives 2, while no stored value yields -1
            // and falls back to defaultNetMode().
            AndroidApi.getSpUtils().getInt("NET_MODE", -1).takeIf { it != -1 } ?: getEssentialInfo().defaultNetMode()
        } else {
            getEssentialInfo().defaultNetMode()
        }
    }

    fun getApplication4(): Application {
        return app ?: throw RuntimeException("Please setup Application module first")
    }

    fun getEssentialInfo(): EssentialInfo {
        return essentialInfo ?: throw RuntimeException("Please setup EssentialInfo module first")
    }

    fun getEssentialToken(): String {
        return getEssentialInfo().token()
    }

    fun isTestMode(): Boolean {
        return false
    }
}

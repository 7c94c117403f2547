/*
 * Process-wide holder that ties a bound DecorateService to a wallpaper and flags kept in SPUtils
 * preferences. saveWallPaper caches the wallpaper in memory and as JSON, marks the service enabled
 * and binds. The connection keeps the returned binder weakly, and show and hide calls reach it
 * only while it is alive. onPreferenceChanged turns preference changes into show or hide, but only
 * once the service is marked enabled. requestPermission opens an activity and holds one pending
 * callback that failPermissionRequest or succeedPermissionRequest answers and clears.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.DecorateService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.lang.ref.WeakReference

object DecorateManager {
    /**
     * Filled by saveWallPaper, or lazily by getCachedWallPaper after a successful parse, so stored
     * JSON is not reparsed once loaded.
     */
    private var cachedWallPaper: WallPaperBean? = null
    /**
     * Every use goes through binder, which yields null if the reference was never set or has been
     * collected; show and hide then do nothing.
     */
    private var serviceBinderRef: WeakReference<DecorateService.DecorateBinder?>? = null


    private val wallPaperKey = StringDecoder.s("")
    private val serviceEnabledKey = StringDecoder.s("")

    private val autoStartKey = StringDecoder.s("")

    private val floatingKey = StringDecoder.s("")

    private val autoStartAltKey = StringDecoder.s("")
    private val serviceEnabledAltKey = StringDecoder.s("")
    private val opacityKey = StringDecoder.s("")

    var binderRef: WeakReference<DecorateService.DecorateBinder?>?
        get() = serviceBinderRef
        set(v) {
            serviceBinderRef = v
        }


    /**
     * Read from preferences on each access and false until set. Together with floatingEnabled it
     * decides whether ensureServiceRunning binds.
     */
    var autoStart: Boolean
        get() = SPUtils.getInstance().getBoolean(autoStartKey, false)
        set(v) = SPUtils.getInstance().put(autoStartKey, v)

    private val binder: DecorateService.DecorateBinder?
        get() = serviceBinderRef?.get()

    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringDecoder.s(""))
            // The IBinder is cast directly to DecorateBinder and stored weakly. Show and hide
            // calls have no effect until this has run.
            binderRef = WeakReference<DecorateService.DecorateBinder?>(service as DecorateService.DecorateBinder)
        }

        // Only logs; binderRef keeps whatever reference it already had.
        override fun onServiceDisconnected(name: ComponentName) {
            Tag.log(StringDecoder.s(""))
        }
    }

    var floatingEnabled: Boolean
        get() =  SPUtils.getInstance().getBoolean(floatingKey, false)
        set(v) = SPUtils.getInstance().put(floatingKey, v)

    /**
     * Gate for onPreferenceChanged; it is set true by saveWallPaper and by ensureServiceRunning.
     */
    val serviceEnabled: Boolean
        get() = SPUtils.getInstance().getBoolean(serviceEnabledKey, false)

    private fun markServiceEnabled() {
        SPUtils.getInstance().put(serviceEnabledKey, true)
    }

    private fun markServiceDisabled() {
        SPUtils.getInstance().put(serviceEnabledKey, false)
    }

    private fun bindDecorateService(context: Context) {
        val intent = Intent(context, DecorateService::class.java)
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
        // onServiceConnected, so binder can still be null right after this call.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun notifyBinder() {
        notifyBinderOfAutoStart()
    }

    private fun reloadDecorate() {
        applyWallPaper()
    }

    interface PermissionCallback {
        fun onGranted()

        fun onFailed()
    }

    /**
     * Only one request can be pending. A new requestPermission replaces it without answering the
     * old one.
     */
    private var pendingCallback: PermissionCallback? = null

    /**
     * Value written by the opacity setter, or 0.5f if it was never written.
     */
    val savedOpacity: Float
        get() = SPUtils.getInstance().getFloat(opacityKey, 0.5f)

    /**
     * The field starts at 50 in each process and is not loaded from savedOpacity. Example: 50
     * stores 0.5*0.6+0.1 = 0.4, 0 stores 0.1 and 100 stores 0.7.
     */
    var opacity: Int = 50
        set(v) {
            field = v
            // 0..100 映射为 0.1..0.7 的透明度保存
            SPUtils.getInstance().put(opacityKey, v.toFloat() / 100 * 0.6f + 0.1f)
        }

    fun getCachedWallPaper(): WallPaperBean? {
        var result = cachedWallPaper
        // Missing or empty JSON returns null without caching, so the next call reads preferences
        // again. A parse failure also returns null.
        if (result == null) {
            val json = SPUtils.getInstance().getString(wallPaperKey)
            if (!TextUtils.isEmpty(json)) {
                try {
                    result = GsonUtils.fromJson(json, WallPaperBean::class.java)
                } catch (ignored: Exception) {
                    return null
                }
                try {
                    cachedWallPaper = result
                } catch (ignored: Exception) {
                }
            }
        }
        return result
    }

    fun notifyBinderOfAutoStart() {
        // Does nothing before the service connects or after the binder has been collected.
        binder?.hide()
    }

    fun ensureServiceRunning(context: Context) {
        // Binds only when one of the two flags is set. Otherwise nothing changes, including
        // serviceEnabled.
        if (floatingEnabled || autoStart) {
            markServiceEnabled()
            bindDecorateService(context)
        }
    }

    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        // Expected entry form is package/canonical class name, for example com.x/com.x.Svc.
        val myService = context.packageName + "/" + DecorateAccessibilityService::class.java.canonicalName
        var accessibilityEnabled = 0
        try {
            val appContext = context.applicationContext
            // If the setting is missing, accessibilityEnabled stays 0 and the method returns
            // false.
            accessibilityEnabled = Settings.Secure.getInt(appContext.contentResolver, StringDecoder.s(""))
        } catch (e: Settings.SettingNotFoundException) {
            // ignore
        }
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            val appContext = context.applicationContext
            val settingValue = Settings.Secure.getString(appContext.contentResolver, StringDecoder.s(""))
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    if (accessibilityService.contains(myService, true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun openAccessibilitySettings(context: Context) {
        context.startActivity(Intent(StringDecoder.s("")))
    }

    /**
     * @param cb 收到 1 表示成功申请到权限
     * 0 表示申请失败
     */
    fun requestPermission(context: Context, cb: ValueCallback<Int?>) {
        // cb is invoked only when failPermissionRequest or succeedPermissionRequest is called
        // later, with 0 or 1 respectively.
        pendingCallback = object : PermissionCallback {
            override fun onGranted() {
                cb.call(1)
            }

            override fun onFailed() {
                cb.call(0)
            }
        }
        context.startActivity(Intent(context, PermissionForDecorateViewActivity::class.java))
    }

    fun failPermissionRequest() {
        pendingCallback?.onFailed()
        // Cleared after calling, so each request is answered at most once and repeated calls do
        // nothing.
        pendingCallback = null
    }

    fun succeedPermissionRequest() {
        pendingCallback?.onGranted()
        pendingCallback = null
    }

    fun saveWallPaper(context: Context, data: WallPaperBean) {
        // The service is marked enabled and the wallpaper is stored before binding, so
        // onPreferenceChanged reacts and applyWallPaper finds data once the binder arrives.
        markServiceEnabled()
        cachedWallPaper = data
        val json = GsonUtils.toJson(data)
        SPUtils.getInstance().put(wallPaperKey, json)
        bindDecorateService(context)
    }

    fun onPreferenceChanged(key: String) {
        // Every key is ignored until serviceEnabled is true.
        if (!serviceEnabled) return
        if (key == autoStartAltKey) {
            if (autoStart) {
                reloadDecorate()
            }
        } else if (key == serviceEnabledAltKey) {
            if (floatingEnabled) {
                reloadDecorate()
            }
        } else {
            // Any other key hides the decoration through the binder.
            notifyBinder()
        }
    }

    fun applyWallPaper() {
        // This may load the wallpaper from preferences. show is skipped when there is no wallpaper
        // or no live binder.
        if (getCachedWallPaper() != null) {
            binder?.show()
        }
    }

}

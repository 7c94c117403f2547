/*
 * Coordinates a text lock-screen feature: it keeps settings and state in SPUtils preferences,
 * checks overlay and accessibility permissions, and drives a bound TextLockService through its
 * binder. setTextLock runs a permission check, then downloads the wallpaper if no local file
 * exists, then calls openTextLockFunction, which caches the wallpaper, sets the bound flag, binds
 * the service, records success, saves the package names and marks the lock as set. After that,
 * handlePackageChanged shows or hides the lock for each foreground package. Showing requires a
 * stored wallpaper, an elapsed check interval and no active post-unlock exemption. The binder,
 * timings, app list and pending permission callback live only in memory and reset with the
 * process.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.Permission4TextLockDialog
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import java.io.File
import java.lang.ref.WeakReference
import unnamed.ActivityHelper
import unnamed.AppUserManager
import unnamed.DialogFactory
import unnamed.ResultCallback3
import unnamed.StringDecoder
import unnamed.ValueCallback

/**
 * 文字锁屏管理器
 * 统一的业务逻辑管理类
 */
object TextLockManager {

    /**
     * These preference keys are decoded once, when the object is initialized; the keys from
     * lockLineKey down are plain literals.
     */
    private val wallpaperKey = StringDecoder.decode("")
    private val serviceBoundKey = StringDecoder.decode("")
    private val reservedKey = StringDecoder.decode("")
    private val moduleEnabledKey = StringDecoder.decode("")
    private val pageTagKey = StringDecoder.decode("")
    private val sceneKey = StringDecoder.decode("")
    private val stateKey = StringDecoder.decode("")
    private val packageNamesKey = StringDecoder.decode("")
    private val textLockSetKey = StringDecoder.decode("")
    private val tipShownKey = StringDecoder.decode("")
    private val lockLineKey = "text_lock_line"
    private val lockSoundKey = "text_lock_sound"
    private val exemptTimeKey = "text_lock_exempt_time"
    private val exemptNameKey = "text_lock_exempt_name"
    private val secretIssueKey = "text_lock_secret_issue"
    private val secretAnswerKey = "text_lock_secret_answer"

    /**
     * A weak reference lets the binder be collected, in which case getBinder returns null and show
     * or hide calls do nothing until onServiceConnected sets a new reference.
     */
    private var binderRef: WeakReference<TextLockService.TextLockBinder>? = null
    /**
     * Minimum number of milliseconds between lock displays; updateCheckInterval never lets it drop
     * below 1000.
     */
    private var checkInterval = 1000L
    /**
     * Starts at 0, so the first isCheckDue returns true. Only updateLastCheckTime moves it;
     * refreshTextLock does not.
     */
    private var lastCheckTime = 0L
    /**
     * In-memory copy of the JSON stored under wallpaperKey. getCachedWallpaper fills it lazily,
     * and openTextLockFunction sets it directly.
     */
    private var cachedWallpaper: WallPaperBean? = null
    /**
     * Holds at most one pending overlay request, so a newer request replaces an older one.
     * onPermissionGranted or onPermissionFailed fires it once and then clears it.
     */
    private var permissionCallback: PermissionCallback? = null
    /**
     * This list is not persisted itself; saveCurrentAppList stores only its package names.
     */
    private var appList: ArrayList<AppInfoBean>? = null
    /**
     * Starts at 0, so before any onUnlock the elapsed time in isInExemptTime equals the current
     * epoch milliseconds.
     */
    private var lastUnlockTime = 0L

    interface PermissionCallback {
        fun onGranted()
        fun onFailed()
    }

    /**
     * 检查是否有悬浮窗权限
     */
    fun isOverlayPermissionGranted(): Boolean {
        // Before Android M, drawing overlays needs no runtime grant, so true is returned without
        // asking PermissionUtils.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return PermissionUtils.isGrantedDrawOverlays()
    }

    /**
     * 请求悬浮窗权限
     */
    fun requestOverlayPermission(context: Context, callback: ValueCallback<Int>) {
        // The caller receives 1 on grant and 0 on failure. Neither value arrives until
        // onPermissionGranted or onPermissionFailed is called.
        permissionCallback = object : PermissionCallback {
            override fun onGranted() {
                callback.call(1)
            }

            override fun onFailed() {
                callback.call(0)
            }
        }
        // The grant flow runs in PermissionForDecorateViewActivity; this method returns at once,
        // before any result exists.
        context.startActivity(Intent(context, PermissionForDecorateViewActivity::class.java))
    }

    /**
     * 权限授予回调
     */
    fun onPermissionGranted() {
        permissionCallback?.onGranted()
        // Clearing the callback after it fires stops a later grant or failure from reaching a
        // caller that was already answered.
        permissionCallback = null
    }

    /**
     * 权限拒绝回调
     */
    fun onPermissionFailed() {
        permissionCallback?.onFailed()
        permissionCallback = null
    }

    /**
     * 检查权限
     */
    private fun checkPermission(activity: Activity, callback: (Int) -> Unit) {
        // Both overlay and accessibility must be on. Throughout this object, 200 is the code that
        // lets the next step run.
        val hasAllPermissions = isOverlayPermissionGranted() && isAccessibilityEnabled(activity)

        if (hasAllPermissions) {
            callback(200)
        } else {
            // If the dialog reports any result other than 200, callback is never invoked, so
            // setTextLock stops without notice.
            DialogFactory.Builder(activity)
                .asCustom(Permission4TextLockDialog(activity) { result ->
                    if (result == 200) {
                        callback(200)
                    }
                })
                .show()
        }
    }

    /**
     * 下载壁纸
     */
    private fun downloadWallpaperIfNeeded(
        activity: Activity,
        wallpaper: WallPaperBean,
        callback: (Int) -> Unit
    ) {
        // The local path is derived from the wallpaper. An existing file there skips the download
        // entirely.
        val localPath = WallPaperModuleHelper.getLocalWallpaperPath(activity, wallpaper)
        val file = File(localPath)

        if (file.exists()) {
            callback(200)
        } else {
            AppUserManager.showProgressBar(StringDecoder.decode(""), 0, activity)

            DownloadHelper.download(activity, wallpaper, object : ResultCallback3<WallPaperBean> {
                override fun onResult(t: WallPaperBean) {
                    AppUserManager.hideProgressBar(activity)

                    // The chain continues only if the activity is still alive and a file now
                    // exists at the same derived path; otherwise it ends without calling callback.
                    if (!activity.isDestroyed) {
                        val newPath = WallPaperModuleHelper.getLocalWallpaperPath(activity, wallpaper)
                        val newFile = File(newPath)
                        if (newFile.exists()) {
                            callback(200)
                        }
                    }
                }

                override fun onComplete() {
                    // The progress bar is hidden here as well, so it is dismissed whichever of the
                    // two callbacks the helper invokes.
                    AppUserManager.hideProgressBar(activity)
                }

                override fun onProgress(current: Int, total: Int) {}
            })
        }
    }

    /**
     * 更新检查间隔
     */
    fun updateCheckInterval(interval: Long) {
        // Example: 500 becomes 1000, while 3000 stays 3000.
        checkInterval = if (interval < 1000L) 1000L else interval
    }

    /**
     * 保存当前的应用列表
     */
    private fun saveCurrentAppList() {
        savePackageNames(appList)
    }

    /**
     * 刷新文字锁屏
     */
    fun refreshTextLock() {
        // Three gates: a wallpaper must be stored, more than checkInterval must have passed since
        // lastCheckTime, and the unlock exemption must not be active. Example: with an interval of
        // 1000 and the last check 5 s ago, the lock is due.
        if (getCachedWallpaper() == null || !isCheckDue() || isInExemptTime()) {
            return
        }

        // The binder is null until the service connects or after its reference is collected;
        // either way nothing is shown.
        getBinder()?.show()
    }

    /**
     * 隐藏文字锁屏
     */
    fun hideTextLock() {
        getBinder()?.hide()
    }

    /**
     * 处理包名改变
     */
    fun handlePackageChanged(packageName: String) {
        // This reads the persisted flag rather than the binder, so it stays true across process
        // restarts even while binderRef is still null.
        if (!isServiceBound()) return

        // The list is what savePackageNames stored when the lock was opened.
        if (getPackageNames().contains(packageName)) {
            refreshTextLock()
        } else {
            hideTextLock()
        }
    }

    /**
     * 获取缓存的壁纸
     */
    fun getCachedWallpaper(): WallPaperBean? {
        // On a parse error the method returns null and caches nothing, so every later call tries
        // to parse the JSON again.
        if (cachedWallpaper == null) {
            val json = SPUtils.getInstance().getString(wallpaperKey)
            if (TextUtils.isEmpty(json)) return null
            try {
                cachedWallpaper = GsonUtils.fromJson(json, WallPaperBean::class.java)
            } catch (e: Exception) {
                return null
            }
        }
        return cachedWallpaper
    }

    /**
     * 绑定服务
     */
    private fun bindService(context: Context) {
        val intent = Intent(context, TextLockService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later and
        // asynchronously, in serviceConnection.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 重新绑定服务（如果已绑定）
     */
    fun rebindServiceIfNeeded(context: Context) {
        // The service is rebound only when the persisted flag is set, for example after a restart
        // where the flag survived but binderRef did not.
        if (isServiceBound()) {
            setServiceBoundFlag()
            bindService(context)
        }
    }

    /**
     * 服务连接
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringDecoder.decode(""))
            // The cast expects the service to return a TextLockService.TextLockBinder; any other
            // IBinder would throw ClassCastException here.
            setBinderRef(WeakReference(service as TextLockService.TextLockBinder))
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // A disconnect is only logged; binderRef keeps its weak reference.
            Tag.log(StringDecoder.decode(""))
        }
    }

    // Getters and Setters
    private fun getBinder(): TextLockService.TextLockBinder? = binderRef?.get()

    fun getBinderRef(): WeakReference<TextLockService.TextLockBinder>? = binderRef

    fun setBinderRef(ref: WeakReference<TextLockService.TextLockBinder>?) {
        binderRef = ref
    }

    fun getPageTag(): String = SPUtils.getInstance().getString(pageTagKey, "")

    private fun savePageTag(tag: String) {
        SPUtils.getInstance().put(pageTagKey, tag)
    }

    fun getScene(): String = SPUtils.getInstance().getString(sceneKey, "")

    private fun saveScene(scene: String) {
        SPUtils.getInstance().put(sceneKey, scene)
    }

    /**
     * The tag and scene are stored as two separate preference entries.
     */
    fun savePageTagAndScene(tag: String, scene: String) {
        savePageTag(tag)
        saveScene(scene)
    }

    /**
     * The flag is set when the lock is opened, before and regardless of whether the connection
     * succeeds.
     */
    fun setServiceBoundFlag() {
        SPUtils.getInstance().put(serviceBoundKey, true)
    }

    fun isServiceBound(): Boolean = SPUtils.getInstance().getBoolean(serviceBoundKey, false)

    fun clearServiceBoundFlag() {
        SPUtils.getInstance().put(serviceBoundKey, false)
    }

    private fun markTextLockSet() {
        SPUtils.getInstance().put(textLockSetKey, true)
    }

    fun enableModule() {
        SPUtils.getInstance().put(moduleEnabledKey, true)
    }

    fun disableModule() {
        SPUtils.getInstance().put(moduleEnabledKey, false)
    }

    fun isModuleEnabled(): Boolean = SPUtils.getInstance().getBoolean(moduleEnabledKey, false)

    /**
     * Two page tags map to their own decoded strings; any other tag, including null, takes the
     * else branch.
     */
    fun resolvePageType(tag: String?): String {
        return when (tag) {
            PageTag.TEXT_LOCK_LIST_VIEW.info -> StringDecoder.decode("")
            PageTag.VIDEO_COMMUNITY.info -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    fun setTipShown() {
        SPUtils.getInstance().put(tipShownKey, true)
    }

    fun isTipShown(): Boolean = SPUtils.getInstance().getBoolean(tipShownKey, false)

    fun getAppList(): ArrayList<AppInfoBean>? = appList

    fun setAppList(list: ArrayList<AppInfoBean>?) {
        appList = list
    }

    fun isTextLockSet(): Boolean = SPUtils.getInstance().getBoolean(textLockSetKey, false)

    fun isAccessibilityEnabled(context: Context): Boolean {
        // Builds the package/canonical class name form used to match entries in the
        // enabled-services setting.
        val serviceName = context.packageName + "/" + DecorateAccessibilityService::class.java.canonicalName
        var enabledFlag = 0

        try {
            // If the setting is missing, the exception is swallowed and the flag stays 0, so the
            // method returns false.
            enabledFlag = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                StringDecoder.decode("")
            )
        } catch (e: Settings.SettingNotFoundException) {
            // Ignore
        }

        // The setting value is a colon-separated list, and each entry is compared
        // case-insensitively.
        val stringSplitter = TextUtils.SimpleStringSplitter(':')
        if (enabledFlag == 1) {
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                StringDecoder.decode("")
            )
            if (settingValue != null) {
                stringSplitter.setString(settingValue)
                while (stringSplitter.hasNext()) {
                    val enabledService = stringSplitter.next()
                    if (enabledService.equals(serviceName, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getPackageNames(): List<String> {
        val json = SPUtils.getInstance().getString(packageNamesKey, StringDecoder.decode(""))
        val type = GsonUtils.getListType(String::class.java)
        // Gson parses the stored JSON into a list of strings.
        return GsonUtils.fromJson(json, type)
    }

    /**
     * A null list stores an empty JSON array.
     */
    fun savePackageNames(list: ArrayList<AppInfoBean>?) {
        val packageNames = ArrayList<String>()
        list?.forEach { app ->
            packageNames.add(app.packageName)
        }
        SPUtils.getInstance().put(packageNamesKey, GsonUtils.toJson(packageNames))
    }

    fun getState(): String {
        return SPUtils.getInstance().getString(stateKey, StringDecoder.decode(""))
    }

    fun setState(state: String) {
        SPUtils.getInstance().put(stateKey, state)
    }

    /**
     * 解锁成功：记下时间，免打扰时间内不再弹出
     */
    fun onUnlock() {
        lastUnlockTime = System.currentTimeMillis()
    }

    /**
     * Example: with an exempt time of 60000 and an unlock 20 s ago, 20000 < 60000, so the lock is
     * suppressed. With the default of 0, the exemption never applies.
     */
    private fun isInExemptTime(): Boolean =
        System.currentTimeMillis() - lastUnlockTime < SPUtils.getInstance().getLong(exemptTimeKey, 0L)

    fun setExemptDisturbTime(time: Long) {
        SPUtils.getInstance().put(exemptTimeKey, time)
    }

    fun getExemptDisturbName(): String = SPUtils.getInstance().getString(exemptNameKey, "")

    fun setExemptDisturbName(name: String) {
        SPUtils.getInstance().put(exemptNameKey, name)
    }

    /**
     * 解锁密码：九宫格画线经过的格子序号
     */
    fun getLockLine(): List<Int> {
        val json = SPUtils.getInstance().getString(lockLineKey, "")
        // Nothing stored means an empty list, so isLockLineSet reports false.
        if (TextUtils.isEmpty(json)) return emptyList()
        return GsonUtils.fromJson<List<Int>>(json, GsonUtils.getListType(Integer::class.java)) ?: emptyList()
    }

    fun saveLockLine(line: List<Int>) {
        SPUtils.getInstance().put(lockLineKey, GsonUtils.toJson(line))
    }

    fun isLockLineSet(): Boolean = getLockLine().isNotEmpty()

    fun isLockSoundEnabled(): Boolean = SPUtils.getInstance().getBoolean(lockSoundKey, false)

    fun enableLockSound() {
        SPUtils.getInstance().put(lockSoundKey, true)
    }

    fun disableLockSound() {
        SPUtils.getInstance().put(lockSoundKey, false)
    }

    /**
     * 密保问题与答案
     */
    fun saveSecretProtection(issue: String, answer: String) {
        SPUtils.getInstance().put(secretIssueKey, issue)
        // The issue and the answer are written as two independent puts.
        SPUtils.getInstance().put(secretAnswerKey, answer)
    }

    fun getSecretIssue(): String = SPUtils.getInstance().getString(secretIssueKey, "")

    fun getSecretAnswer(): String = SPUtils.getInstance().getString(secretAnswerKey, "")

    /**
     * The comparison is strict: exactly checkInterval milliseconds after the last check is not yet
     * due.
     */
    private fun isCheckDue(): Boolean = System.currentTimeMillis() - lastCheckTime > checkInterval

    fun updateLastCheckTime() {
        lastCheckTime = System.currentTimeMillis()
    }

    /**
     * 启动解码所得动作对应的页面
     */
    fun launchIntentAction(context: Context) {
        // The intent carries only an action, so the system resolves which activity opens.
        context.startActivity(Intent(StringDecoder.decode("")))
    }

    /**
     * 设置文字锁屏
     */
    fun setTextLock(
        activity: Activity?,
        wallpaper: WallPaperBean?,
        callback: () -> Unit = {}
    ) {
        // A null activity or wallpaper returns without ever invoking callback.
        if (activity == null) return
        if (wallpaper == null) return

        // The steps run in order: permissions, then the download, then opening the lock. Each step
        // runs only after the previous one reports 200.
        checkPermission(activity) {
            Tag.log(StringDecoder.decode(""))
            downloadWallpaperIfNeeded(activity, wallpaper) {
                Tag.log(StringDecoder.decode(""))
                openTextLockFunction(activity, wallpaper, callback)
            }
        }
    }

    /**
     * 打开文字锁屏功能
     */
    fun openTextLockFunction(
        activity: Activity,
        wallpaper: WallPaperBean,
        callback: () -> Unit = {}
    ) {
        // 设置服务绑定标志
        setServiceBoundFlag()
        
        // 保存壁纸信息
        cachedWallpaper = wallpaper
        // The JSON is persisted so that getCachedWallpaper can restore the wallpaper after the
        // in-memory copy is lost.
        val json = GsonUtils.toJson(wallpaper)
        SPUtils.getInstance().put(wallpaperKey, json)

        // 绑定服务
        bindService(activity)

        // 上报成功事件
        WallPaperModuleHelper.recordSetSuccess(
            activity, 
            SetSuccessScene.TEXT_LOCK, 
            wallpaper, 
            ActivityHelper.pageTagOf(activity)
        )

        // 保存当前应用列表
        saveCurrentAppList()

        // 标记设置过文字锁屏
        markTextLockSet()

        // 执行回调
        callback()
    }
}

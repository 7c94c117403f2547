/*
 * Queues app entries and pins them one at a time as launcher shortcuts, chaining each request to
 * the next through a broadcast. submitBean or submitBeans replaces the queue and calls timeout,
 * which pops the head through launchNextPending and createShortcut and arms a main-looper timer.
 * When the launcher sends the PendingIntent broadcast for receiverAction, the registered receiver
 * cancels the timer and pins the next entry, or shows a toast and posts a StatusEvent once nothing
 * is left. register must come before submitting, because launchNextPending does nothing without a
 * live context. getInstalledApps builds candidate entries from installed packages.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.NullIcon4ThemeAct

import java.lang.ref.WeakReference
import java.util.Collections

import org.greenrobot.eventbus.EventBus

import unnamed.StatusEvent
import unnamed.StringDecoder

/**
 * - @description 桌面图标管理类，创建桌面fake图标
 */
object ShortcutsManager {
    /**
     * Weak so the singleton does not keep the registering context alive; it is null before
     * register and after unregister, and then launchNextPending returns false.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Action of the pin callback broadcast; the same value feeds the receiver filter and the
     * PendingIntent in both API branches, so they must stay equal for the queue to advance.
     */
    private var receiverAction = StringDecoder.想想想想畅转转玩玩转("")
    private const val WHAT = 0x1000
    /**
     * Milliseconds the handler waits after a pin request before showing its toast, unless a
     * callback broadcast cancels it first.
     */
    private const val TIMEOUT = 1500L // 超时时间
    /**
     * Synchronized because it is read and changed from the receiver and from whatever thread
     * submits entries; index 0 is always the next entry to pin.
     */
    private val pendingBeans =
        Collections.synchronizedList(arrayListOf<AppInfoBean>())
    /**
     * Runs only when no callback cancelled it within TIMEOUT; it shows a toast and does not pop
     * the queue, so remaining entries stay queued.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            contextRef?.get()?.apply {
                ToastUtils.showShort(StringDecoder.想想想想畅转转玩玩转(""))
            }
        }
    }

    /**
     * Android throws IllegalArgumentException if the receiver is not currently registered with
     * this context.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(receiver)
        contextRef = null
    }

    fun register(context: Context) {
        contextRef = WeakReference(context)
        context.registerReceiver(receiver, filter)
    }

    /**
     * Below API 26 getInstalledApps compares this value against each package's requested
     * permission names.
     */
    fun setPendingSource(s: String) {
        pendingSource = s
    }

    fun getPendingSource(): String {
        return pendingSource
    }

    /**
     * Replaces anything already queued, then pins the first entry at once through timeout; an
     * empty list makes timeout report completion immediately.
     */
    fun submitBeans(beans: MutableList<AppInfoBean>) {
        pendingBeans.clear()
        pendingBeans.addAll(beans)
        timeout()
    }

    private var pendingSource: String = StringDecoder.想想想想畅转转玩玩转("")

    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The launcher confirmed the previous pin, so the pending timeout toast is
                // dropped.
                handler.removeCallbacksAndMessages(null)
                // False means the queue is empty or no context is held, so the batch is reported
                // finished; on success no new timer is armed here, unlike timeout.
                if (!launchNextPending()) {
                    ToastUtils.showShort(StringDecoder.想想想想畅转转玩玩转(""))
                    EventBus.getDefault().post(StatusEvent())
                }
            }
        }
    }

    private val filter: IntentFilter by lazy {
        IntentFilter().apply {
            addAction(receiverAction)
        }
    }

    /**
     * Starts a batch: pins the head and arms the timer, or reports completion if nothing could be
     * pinned. Example: submitBean(x) pins x and schedules WHAT 1500 ms later.
     */
    private fun timeout() {
        if (!launchNextPending()) {
            ToastUtils.showShort(StringDecoder.想想想想畅转转玩玩转(""))
            EventBus.getDefault().post(StatusEvent())
        } else {
            // Clears any earlier timer so only one toast can be pending.
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(WHAT, TIMEOUT)
        }
    }

    /**
     * Returns true as soon as createShortcut is called for the head entry, whether or not the
     * platform actually accepts a pin request.
     */
    fun launchNextPending(): Boolean {
        var result = false
        contextRef?.get()?.apply {
            if (pendingBeans.size > 0) {
                // Removed before pinning, so an exception thrown by createShortcut propagates
                // without leaving the same entry at the head.
                val bean = pendingBeans[0]
                pendingBeans.removeAt(0)
                createShortcut(this, bean)
                result = true
            }
        }
        return result
    }

    @Throws(Exception::class)
    private fun createShortcut(appContext: Context, bean: AppInfoBean) {
        // Empty string when no matching activity is found for the package.
        val activityName =
            resolveActivityName(appContext, bean.packageName)
        // 8.0聚合图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 桌面创建快捷图标
            val shortcutManager =
                appContext.getSystemService(ShortcutManager::class.java)!!
            // 桌面创建快捷图标
            if (shortcutManager.isRequestPinShortcutSupported) {
                // The shortcut opens ShortcutsTransitAct, passing the target package and activity
                // name as extras; that activity then starts the real app.
                val intent =
                    Intent(
                        appContext,
                        ShortcutsTransitAct::class.java
                    )
                    // 要设置一个action，否则无法创建快捷方式
                    .setAction(StringDecoder.想想想想畅转转玩玩转(""))
                    .addCategory(
                        StringDecoder.想想想想畅转转玩玩转("")
                    )
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(
                        StringDecoder.想想想想畅转转玩玩转(""),
                        bean.packageName
                    )
                    .putExtra(
                        StringDecoder.想想想想畅转转玩玩转(""),
                        activityName
                    )
                // The id joins themeId and packageName, so pinning the same app for the same theme
                // reuses one id.
                val shortcutInfo =
                    ShortcutInfo.Builder(
                        appContext,
                        "${bean.themeId}${bean.packageName}"
                    )
                        .setShortLabel("${bean.label}")
                        // vivo不设置activity
                        .apply {
                            // On vivo ROMs no activity component is set; elsewhere the shortcut is
                            // tied to NullIcon4ThemeAct.
                            if (!RomUtils.isVivo()) {
                                setActivity(
                                    ComponentName(
                                        appContext,
                                        NullIcon4ThemeAct::class.java
                                    )
                                )
                            }
                        }
                        .setIcon(
                            Icon.createWithBitmap(
                                ConvertUtils.drawable2Bitmap(bean.icon)
                            )
                        )
                        .setIntent(intent)
                        .build()
                // The IntentSender is the launcher's success callback; request code 1000 with
                // FLAG_UPDATE_CURRENT makes every request reuse one PendingIntent.
                shortcutManager.requestPinShortcut(
                    shortcutInfo,
                    PendingIntent.getBroadcast(
                        appContext,
                        1000,
                        Intent(receiverAction),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    ).intentSender
                )
            }
        } else if (ShortcutManagerCompat.isRequestPinShortcutSupported(appContext)) {
            // 桌面创建快捷图标
            val intent = Intent()
            // Below API 26 the shortcut intent targets the app's activity directly instead of
            // going through ShortcutsTransitAct.
            intent.action = StringDecoder.想想想想畅转转玩玩转("")
            intent.setClassName(bean.packageName, activityName)
            intent.addCategory(StringDecoder.想想想想畅转转玩玩转(""))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(
                StringDecoder.想想想想畅转转玩玩转(""), false
            )
            // The label here is padded with one space on each side.
            val build =
                ShortcutInfoCompat.Builder(
                    appContext,
                    "${bean.themeId}${bean.packageName}"
                )
                    .setShortLabel(" ${bean.label} ")
                    .setActivity(
                        ComponentName(
                            appContext,
                            NullIcon4ThemeAct::class.java
                        )
                    )
                    .setIcon(
                        IconCompat.createWithBitmap(
                            ConvertUtils.drawable2Bitmap(bean.icon)
                        )
                    )
                    .setIntent(intent)
                    .build()
            // Same callback broadcast as the API 26 branch, so the receiver advances the queue on
            // either path.
            val broadcast = PendingIntent.getBroadcast(
                appContext,
                1000,
                Intent(receiverAction),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Exceptions are swallowed, so after a failure the timer toast is the only signal.
            try {
                ShortcutManagerCompat.requestPinShortcut(
                    appContext,
                    build,
                    broadcast.intentSender
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Queries activities matching the intent's action and category and returns the name of the
     * last match whose package equals packageName; it returns an empty string on no match or on
     * any exception.
     */
    @SuppressLint("WrongConstant")
    fun resolveActivityName(
        mApplication: Context,
        packageName: String
    ): String {
        var s = ""
        try {
            val intent = Intent()
            intent.action = StringDecoder.想想想想畅转转玩玩转("")
            intent.addCategory(StringDecoder.想想想想畅转转玩玩转(""))
            val resolveInfo =
                mApplication.packageManager.queryIntentActivities(intent, 1)
            // Later matches overwrite earlier ones, so the last matching activity wins.
            resolveInfo.forEach {
                if (TextUtils.equals(it.activityInfo.packageName, packageName)) {
                    s = it.activityInfo.name
                }
            }
        } catch (e: Exception) {
        }
        return s
    }

    // 创建快捷方式
    fun submitBean(bean: AppInfoBean) {
        // Single-entry form of submitBeans: the queue is replaced, not appended to.
        pendingBeans.clear()
        pendingBeans.add(bean)
        timeout()
    }


    /**
     * Skips system packages that have no launch intent. From API 26 every other package is
     * included; below it, only packages requesting a permission equal to pendingSource. Labels and
     * icons are loaded synchronously for each package.
     */
    fun getInstalledApps(context: Context):MutableList<AppInfoBean>{
        val r = mutableListOf<AppInfoBean>()
        // 获取PackageManager
        val pm = context.getPackageManager()
        // 获取应用的安装列表
        val appList: List<PackageInfo> = pm.getInstalledPackages(0)
        // 遍历
        for (packageInfo in appList) {
            // 无启动入口的系统应用不处理
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                && pm.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName) == null
            ) {
                continue
            }

            var shouldAdd = false
            // A second PackageManager lookup per package for its requested permissions, which are
            // null when none are declared.
            val requestedPermission =
                pm.getPackageInfo(
                    packageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS
                ).requestedPermissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                shouldAdd = true
            } else if (requestedPermission != null) {
                for (permission in requestedPermission) {
                    if (ShortcutsManager.getPendingSource() == permission) {
                        shouldAdd = true
                        break
                    }
                }
            }

            // Entries carry label, package name and icon; other AppInfoBean fields keep their
            // defaults.
            if (shouldAdd) {
                // 应用名
                val appName =
                    pm.getApplicationLabel(packageInfo.applicationInfo).toString()
                // 包名
                val pkgName = packageInfo.applicationInfo.packageName
                // 应用图标
                val appIcon = packageInfo.applicationInfo.loadIcon(pm)
                // 封装
                r.add(
                    AppInfoBean(
                        appName, pkgName,
                        icon = appIcon
                    )
                )
            }
        }
        return r
    }

}

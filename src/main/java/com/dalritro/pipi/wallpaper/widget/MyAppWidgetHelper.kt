/*
 * Supplies home-screen widgets with device and calendar data (battery, storage, lunar date, radio
 * switches), links widget taps to the launcher activity, stores a set of widget ids as JSON in
 * shared preferences, and drives periodic refreshes. The timer service started by onWidgetEnabled
 * calls updateWidgets on each tick. That call re-runs updateAppWidget for the eight numbered
 * widgets and refreshes every BaseRemoteViews cached in widgetViews. A context must first be
 * attached through attachApplication or setContextRef; until then battery reads 0 and timer
 * updates of the numbered widgets do nothing.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone

import unnamed.LunarCalendar
import unnamed.RemoteViewsFactory
import unnamed.StringDecoder
import unnamed.ValueCallback
import unnamed.WidgetIdConfig

object MyAppWidgetHelper {
    /**
     * Held weakly, so callers must cope with get() returning null once the context is collected.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Preference key under which the WidgetIdConfig JSON is stored; shared by loadConfig,
     * addWidgetId and removeWidgetId.
     */
    private val spKey = StringDecoder.decode("")

    // Remote views of the placed BaseAppWidget widgets, keyed by app widget id
    private val widgetViews = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())

    private fun loadConfig(): WidgetIdConfig {
        // A missing or empty stored string yields a fresh WidgetIdConfig, so callers never get
        // null back.
        val json = SPUtils.getInstance().getString(spKey)
        return if (TextUtils.isEmpty(json)) {
            WidgetIdConfig()
        } else {
            GsonUtils.fromJson(
                json,
                WidgetIdConfig::class.java
            )
        }
    }

    /**
     * 获取手机型号
     */
    fun getDeviceModel(): String {
        return DeviceUtils.getModel()
    }

    /**
     * 设置Context引用
     */
    fun setContextRef(ref: WeakReference<Context>?) {
        contextRef = ref
    }

    /**
     * 获取Context引用
     */
    fun getContextRef(): WeakReference<Context>? {
        return contextRef
    }

    fun attachApplication(application: Application) {
        // An Application lives as long as the process, so this weak reference stays valid for the
        // timer path.
        contextRef = WeakReference(application)
        resetContext()
    }

    fun updateAppWidgetByTimer() {
        // Hops to the main thread before touching widgets; if the context has been collected, the
        // whole pass is skipped.
        runOnMainThread {
            getContextRef()?.get()?.let { context ->
                Tag.log(StringDecoder.decode(""))
                // until 9 excludes 9, so this covers indices 1 through 8, matching the branches of
                // updateAppWidget.
                for (i in 1 until 9) {
                    updateAppWidget(context, i)
                }
            }
        }
    }

    /**
     * 获取今年剩余天数
     */
    fun getRemainingDaysInYear(): Int {
        // Counts the days left in the current lunar year: days left in today's lunar month plus
        // the full length of each later month up to 12. Example: lunar month 11, day 10, with a
        // 30-day month 11 and a 29-day month 12, gives 20 + 29 = 49.
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(StringDecoder.decode(""))

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val date = calendar.get(Calendar.DAY_OF_MONTH)
        val lunarDate = LunarCalendar.solarToLunar(year, month, date)
        val year1 = lunarDate[0]
        val month1 = lunarDate[1]
        val day1 = lunarDate[2]

        // 本月剩余天数
        var remainingDays = LunarCalendar.daysInLunarMonth(
            year1, month1
        ) - day1
        // 加上之后各月的天数
        for (m in month1 + 1 until 13) {
            remainingDays += LunarCalendar.daysInLunarMonth(year1, m)
        }

        return remainingDays
    }

    /**
     * 获取手机电量
     */
    fun getBatteryPercent(): Int {
        var batteryPercent = 0
        if (contextRef != null) {
            // Registering a null receiver returns the last sticky broadcast without registering
            // anything, so nothing needs unregistering.
            val batteryManager = getContextRef()?.get()
                ?.registerReceiver(null, IntentFilter(StringDecoder.decode("")))
            val level = batteryManager?.getIntExtra(StringDecoder.decode(""), 0) ?: 0
            val scale = batteryManager?.getIntExtra(StringDecoder.decode(""), 100) ?: 100
            // Multiplying before dividing keeps integer division from truncating to 0; level 3
            // with scale 5 gives 300 / 5 = 60. A null intent falls back to 0 and 100, giving 0.
            batteryPercent = (level * 100) / scale
        }
        return batteryPercent
    }

    /**
     * 获取手机已用存储空间百分比
     */
    fun getStorageUsagePercent(): Int {
        var storagePercent = 0
        try {
            val 外部存储目录 = Environment.getExternalStorageDirectory()
            val 存储统计 = StatFs(外部存储目录.path)
            val blockSize = 存储统计.blockSizeLong
            val totalBlocks = 存储统计.blockCountLong
            val availableBlocks = 存储统计.availableBlocksLong
            val total = totalBlocks.toDouble()
            // Used share is (total − available) / total, truncated; 1000 blocks with 250 free
            // gives 75. Any exception leaves the result at 0.
            storagePercent = ((total - availableBlocks) / total * 100).toInt()
        } catch (e: Exception) {
        }
        return storagePercent
    }

    /**
     * 获取手机剩余存储空间文字描述
     */
    fun getAvailableStorageText(): String? {
        var availableStorageText = ""
        try {
            val 外部存储目录 = Environment.getExternalStorageDirectory()
            val 存储统计 = StatFs(外部存储目录.path)
            val blockSize = 存储统计.blockSizeLong
            val availableBlocks = 存储统计.availableBlocksLong
            val availableStorage = availableBlocks * blockSize
            // formatFileSize needs a context for its locale. If none is attached, the !! throws,
            // the catch swallows it, and the empty string is returned.
            availableStorageText =
                Formatter.formatFileSize(contextRef?.get()!!, blockSize * availableBlocks)
        } catch (e: Exception) {
        }
        return availableStorageText
    }

    /**
     * 获取当前农历日期
     */
    fun getLunarDateString(): String {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(StringDecoder.decode(""))

        // The result is indexed as [year, month, day] of the lunar date, the same layout
        // getRemainingDaysInYear relies on.
        val dateParts = LunarCalendar.solarToLunar(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        return StringDecoder.decode("") + LunarCalendar.lunarMonthName(dateParts[1], false) +
                LunarCalendar.lunarDayName(dateParts[2])
    }

    /**
     * 判断手机sim卡、数据状态
     */
    fun isSimAndMobileDataOn(): Boolean {
        // True only when a SIM is ready and mobile data is switched on.
        return PhoneUtils.isSimCardReady() && NetworkUtils.getMobileDataEnabled()
    }

    /**
     * 判断Wifi是否开启
     */
    fun isWifiEnabled(): Boolean {
        return NetworkUtils.getWifiEnabled()
    }

    /**
     * 判断蓝牙开关是否开启
     */
    fun isBluetoothEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    fun resetContext() {
        val ref = contextRef
    }

    fun updateAppWidget(context: Context, i: Int) {
        // Maps indices 1 through 8 to their widget objects; any other value is ignored.
        when (i) {
            1 -> {
                AppWidget1.updateWidget(context)
            }

            2 -> {
                AppWidget2.updateWidget(context)

            }

            3 -> {
                AppWidget3.updateWidget(context)

            }

            4 -> {
                AppWidget4.updateWidget(context)

            }

            5 -> {
                AppWidget5.updateWidget(context)

            }

            6 -> {
                AppWidget6.updateWidget(context)

            }

            7 -> {
                AppWidget7.updateWidget(context)

            }

            8 -> {
                AppWidget8.updateWidget(context)

            }


            else -> {}
        }
    }

    /**
     * 绑定点击动作
     */
    fun bindClickAction(
        context: Context,
        widgetId: Int,
        key: String,
        appWidgetId: Int,
        views: RemoteViews,
        viewId: Int
    ) {
        val intent = Intent(context, MyLauncherActivity::class.java)
        // These extras tell the launcher which widget and key were tapped; matchesIntent checks
        // for one of them.
        intent.putExtra(StringDecoder.decode(""), widgetId)
        intent.putExtra(StringDecoder.decode(""), key)
        // Extras do not count when PendingIntents are compared, so using appWidgetId as the
        // request code keeps a separate intent per placed widget. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing one.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }


    /**
     * 添加组件id
     */
    fun addWidgetId(id: Int) {
        // Read-modify-write: loads the stored config, changes its id collection and writes the
        // whole JSON back.
        val config = loadConfig()
        config.getWidgetIds().add(id)
        val json = GsonUtils.toJson(config)
        SPUtils.getInstance().put(spKey, json)
    }

    /**
     * 删除组件id
     */
    fun removeWidgetId(id: Int) {
        val config = loadConfig()
        config.getWidgetIds().remove(id)
        val json = GsonUtils.toJson(config)
        SPUtils.getInstance().put(spKey, json)
    }

    /**
     * 启动页的 Intent 是否来自小部件点击（[bindClickAction]）
     */
    fun matchesIntent(intent: Intent?): Boolean {
        // False for a null intent as well as for one without the extra.
        return intent?.hasExtra(StringDecoder.decode("")) == true
    }

    /**
     * 小部件点击打开启动页的 Intent
     */
    fun createIntent(context: Context): Intent {
        // NEW_TASK is required when an activity is started from a non-activity context such as a
        // widget or service.
        return Intent(context, MyLauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * 启动小部件的计时服务
     */
    fun onWidgetEnabled(context: Context) {
        // Below Android O, ContextCompat falls back to startService.
        ContextCompat.startForegroundService(context, Intent(context, WidgetService::class.java))
    }

    /**
     * 按小部件数据渲染并记住它的 RemoteViews
     */
    fun updateWidget(context: Context, widgetBean: WidgetBean) {
        // Renders fully once, then caches the views by appWidgetId so the timer can refresh them;
        // a later call for the same id replaces the entry.
        val views = RemoteViewsFactory.create(context, widgetBean)
        views.fullRefresh()
        widgetViews[widgetBean.appWidgetId] = views
    }

    fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        // Removing the entry stops the timer from refreshing this widget.
        widgetViews.remove(appWidgetId)
    }

    /**
     * 用所选小部件替换桌面上 id 为 appWidgetId 的小部件
     */
    fun replaceWidget(context: Context, appWidgetId: Int, widgetBean: WidgetBean) {
        // Must be set before updateWidget, which uses it as the cache key.
        widgetBean.appWidgetId = appWidgetId
        updateWidget(context, widgetBean)
    }

    /**
     * 请求把小部件添加到桌面，由编码相同的小部件 provider 承载
     */
    fun requestPinWidget(context: Context, widgetBean: WidgetBean, callback: ValueCallback<Int>?) {
        // The pinning API exists only from Android O; on older versions no callback is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Finds the provider by comparing the code of the bean each provider returns for id 0; if
        // none matches, it returns without calling back.
        val provider = listOf(AppWeekWidget(), AppHotListWidget(), AppMoodWidget(), AppIconWidget(), AppQuickEntryWidget())
            .firstOrNull { it.getWidgetBean(0).code == widgetBean.code } ?: return
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            appWidgetManager.requestPinAppWidget(ComponentName(context, provider.javaClass), null, null)
            // 200 reports only that the request was issued, not that the user accepted the pin.
            callback?.call(200)
        }
    }

    /**
     * 计时服务每秒调用：刷新旧版小部件；每分钟连同图片等额外内容一起刷新
     */
    fun updateWidgets(counter: Int) {
        updateAppWidgetByTimer()
        // Iterating a synchronizedMap's values needs its lock, so a snapshot is taken under it and
        // the main-thread loop runs on the copy without holding the lock.
        val views = synchronized(widgetViews) { widgetViews.values.toList() }
        runOnMainThread {
            views.forEach {
                // Does a full refresh when counter is a multiple of minuteSeconds and a light
                // refresh on every other tick.
                if (counter % BaseRemoteViews.minuteSeconds == 0) it.fullRefresh() else it.refresh()
            }
        }
    }
}

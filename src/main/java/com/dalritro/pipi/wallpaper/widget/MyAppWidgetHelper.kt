package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

import unnamed.LunarCalendar
import unnamed.StringDecoder
import unnamed.WidgetIdConfig

object MyAppWidgetHelper {
    private var contextRef: WeakReference<Context>? = null
    private val spKey = StringDecoder.decode("")

    private fun loadConfig(): WidgetIdConfig {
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
        contextRef = WeakReference(application)
        resetContext()
    }

    fun updateAppWidgetByTimer() {
        runOnMainThread {
            getContextRef()?.get()?.let { context ->
                Tag.log(StringDecoder.decode(""))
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
            val batteryManager = getContextRef()?.get()
                ?.registerReceiver(null, IntentFilter(StringDecoder.decode("")))
            val level = batteryManager?.getIntExtra(StringDecoder.decode(""), 0) ?: 0
            val scale = batteryManager?.getIntExtra(StringDecoder.decode(""), 100) ?: 100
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
        intent.putExtra(StringDecoder.decode(""), widgetId)
        intent.putExtra(StringDecoder.decode(""), key)
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }


    /**
     * 添加组件id
     */
    fun addWidgetId(id: Int) {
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
}

/*
 * Fetches four kinds of operational content from the server, keeps the latest parsed result of
 * each in memory, and re-arms a per-type alarm after every response, success or failure.
 * refreshAll asks isDue for each type and sends only the requests whose cached result is missing
 * or whose last attempt failed. The four cached fields and lastRunTimes are shared state that the
 * callbacks write. A success stores the current time, though for the two widget types this happens
 * only when the payload parses; a failure stores 0. Parsed results are passed on to a float view
 * or to stores.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.timing.operation.NotificationWidgetsBroadcast
import com.dalritro.pipi.wallpaper.timing.operation.OperationType
import com.dalritro.pipi.wallpaper.timing.operation.bean.BrandNewWallpapersInfo
import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo
import org.json.JSONObject

/**
 * 描述 运营图请求调度器
 */
object OperationScheduler {

    /**
     * Cached results per type. Each stays null until a success whose parsed payload is non-null; a
     * failure leaves the previous value in place.
     */
    private var brandNewWallpapersInfo: BrandNewWallpapersInfo? = null
    private var timeWidgetsInfo: TimeWidgetsInfo? = null
    private var iconTimeWidgetsInfo: TimeWidgetsInfo? = null
    private var dailyRecommendationInfo: BrandNewWallpapersInfo? = null

    // Time of the last successful request per type; 0 marks a failed one
    private val lastRunTimes = mutableMapOf<OperationType, Long>()

    /**
     * The broadcast carries type.id as an extra. The action is the same for every type, so
     * type.requestCode is what keeps the PendingIntents of different types apart. Extras are not
     * part of PendingIntent identity, so FLAG_UPDATE_CURRENT only rewrites the extra on an
     * existing match.
     */
    private fun createPendingIntent(type: OperationType): PendingIntent {
        val intent = Intent().apply {
            action = AppHelper2.application.packageName +
                    StringDecoder.decode("")
            putExtra(StringDecoder.decode(""), type.id)
            setClass(
                AppHelper2.context,
                NotificationWidgetsBroadcast::class.java
            )
        }
        return PendingIntent.getBroadcast(
            AppHelper2.context,
            type.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * No type is ever due while AppInitializer.isEnabled() is true. Otherwise a type is due when
     * its cache is null or its last attempt failed. For example, time widgets succeed, so the
     * cache is set and the time is stored: not due. A later failure keeps the cache but stores 0:
     * due again. A missing map entry alone does not make a type due.
     */
    private fun isDue(type: OperationType): Boolean {
        if (AppInitializer.isEnabled()) return false
        val last = lastRunTimes[type]
        return when (type) {
            OperationType.brandNewWallpapers -> brandNewWallpapersInfo == null
                    || last == 0L

            OperationType.timeWidgets -> timeWidgetsInfo == null
                    || last == 0L

            OperationType.iconTimeWidgets -> iconTimeWidgetsInfo == null
                    || last == 0L

            OperationType.dailyRecommendation -> dailyRecommendationInfo == null
                    || last == 0L

            else -> true
        }
    }

    /**
     * Each request is independent; one type failing does not stop the others from being requested.
     */
    fun refreshAll() {
        if (isDue(OperationType.brandNewWallpapers)) requestBrandNewWallpapers()
        if (isDue(OperationType.timeWidgets)) requestTimeWidgets()
        if (isDue(OperationType.iconTimeWidgets)) requestIconTimeWidgets()
        if (isDue(OperationType.dailyRecommendation)) requestDailyRecommendation()
    }

    /**
     * Fires type.interval milliseconds after now, on the wall clock, waking the device.
     */
    fun scheduleAlarm(type: OperationType) {
        val receiveTime = System.currentTimeMillis() + type.interval
        val alarmManager =
            AppHelper2.application
                .getSystemService(StringDecoder.decode("")) as AlarmManager
        val pendingIntent = createPendingIntent(type)

        // The same type rebuilds a matching PendingIntent, so this cancel leaves at most one
        // pending alarm per type.
        alarmManager.cancel(pendingIntent)

        when {
            // From M on, this variant still fires in Doze. From KitKat, set became inexact, so
            // setExact keeps the timing. Below KitKat, plain set is exact.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    receiveTime,
                    pendingIntent
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, receiveTime, pendingIntent)
            }

            else -> {
                alarmManager.set(AlarmManager.RTC_WAKEUP, receiveTime, pendingIntent)
            }
        }
    }

    fun requestBrandNewWallpapers() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), 0)
        }
        EventReporter4().postRequest(
            params,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // The timestamp is written even when json is null. The cache then stays null,
                    // so isDue still reports this type as due.
                    scheduleAlarm(OperationType.brandNewWallpapers)
                    lastRunTimes[OperationType.brandNewWallpapers] =
                        System.currentTimeMillis()

                    brandNewWallpapersInfo =
                        if (json == null) null
                        else GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("")
                            ),
                            BrandNewWallpapersInfo::class.java
                        )

                    // Without parsed info nothing is shown, and the old cache has already been
                    // overwritten with null.
                    val info = brandNewWallpapersInfo ?: return
                    // The wallpapers are copied into a fresh ArrayList rather than handing
                    // info.wps over directly.
                    val wps = ArrayList<WallpaperItem>()
                    wps.addAll(info.wps)
                    Tag.log(StringDecoder.decode(""))

                    // A missing background URL or color is passed as an empty string, not as null.
                    AppRestarter.showFloatView(
                        wps,
                        info.bgUrl ?: "",
                        info.bgColor ?: ""
                    )
                }

                override fun onFailure(error: JSONObject?) {
                    scheduleAlarm(OperationType.brandNewWallpapers)
                    // Stores 0 but keeps the cached info, which forces a retry on the next
                    // refreshAll.
                    lastRunTimes[OperationType.brandNewWallpapers] = 0L
                    Tag.log(StringDecoder.decode(""))
                }
            }
        )
    }

    fun requestTimeWidgets() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), 1)
        }
        EventReporter4().postRequestWithParams(
            params,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    scheduleAlarm(OperationType.timeWidgets)
                    // The cache is replaced by whatever this parse yields, including null.
                    timeWidgetsInfo =
                        if (json == null) null
                        else GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("SVZBWA==")
                            ),
                            TimeWidgetsInfo::class.java
                        )
                    // The same field is parsed again. The timestamp and the save happen only for a
                    // non-null result, so a success with an unparsable payload leaves an earlier 0
                    // in place.
                    json?.optString(StringDecoder.decode("SVZBWA=="))
                        ?.let { GsonUtils.fromJson(it, TimeWidgetsInfo::class.java) }
                        ?.let {
                            lastRunTimes[OperationType.timeWidgets] =
                                System.currentTimeMillis()
                            TimeWidgetRepository.save(it)
                        }
                }

                override fun onFailure(error: JSONObject?) {
                    scheduleAlarm(OperationType.timeWidgets)
                    // A failure keeps the old cached widget info; only the 0 marks the type as
                    // due.
                    lastRunTimes[OperationType.timeWidgets] = 0L
                }
            }
        )
    }

    /**
     * Follows the same flow as requestTimeWidgets, with request value 2 and its own cache, map
     * entry and store.
     */
    fun requestIconTimeWidgets() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), 2)
        }
        EventReporter4().postRequestWithParams(
            params,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    scheduleAlarm(OperationType.iconTimeWidgets)
                    iconTimeWidgetsInfo =
                        if (json == null) null
                        else GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("SVZBWA==")
                            ),
                            TimeWidgetsInfo::class.java
                        )
                    // A non-null parse updates the timestamp and persists to IconTimeWidgetsStore;
                    // otherwise both stay untouched.
                    json?.optString(StringDecoder.decode("SVZBWA==")
                    )?.let { GsonUtils.fromJson(it, TimeWidgetsInfo::class.java) }?.let {
                        lastRunTimes[OperationType.iconTimeWidgets] = System
                            .currentTimeMillis()
                        IconTimeWidgetsStore.save(it)
                    }
                }

                override fun onFailure(error: JSONObject?) {
                    scheduleAlarm(OperationType.iconTimeWidgets)
                    lastRunTimes[OperationType.iconTimeWidgets] = 0L
                }
            }
        )
    }

    /**
     * Sends no request parameters. The response is read with the same shape as brand-new
     * wallpapers, but only its wps list is kept.
     */
    fun requestDailyRecommendation() {
        EventReporter4().requestDefault(
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // The timestamp is set before any parsing, so a null or empty payload still
                    // counts as a successful run.
                    lastRunTimes[OperationType.dailyRecommendation] =
                        System.currentTimeMillis()
                    scheduleAlarm(OperationType.dailyRecommendation)
                    dailyRecommendationInfo =
                        if (json == null) null
                        else GsonUtils.fromJson(
                            json.optString(
                                StringDecoder.decode("SVZBWA==")
                            ),
                            BrandNewWallpapersInfo::class.java
                        )
                    val list = ArrayList<WallpaperItem>()
                    // A null result returns before saving, leaving DailyRecommendationStore with
                    // its previous contents.
                    val info = dailyRecommendationInfo ?: return
                    list.addAll(info.wps)
                    DailyRecommendationStore.save(list)
                }

                override fun onFailure(error: JSONObject?) {
                    scheduleAlarm(OperationType.dailyRecommendation)
                    // Stores 0 while keeping the cached recommendation, so the next refreshAll
                    // requests it again.
                    lastRunTimes[OperationType.dailyRecommendation] = 0L
                }
            }
        )
    }
}

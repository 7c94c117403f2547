/*
 * Keeps one weather query per integer id and refreshes all of them on a repeating timer, looking
 * up a location first when a request has none. submitRequest stores or replaces the request in
 * `requests`, then either starts the timer, whose first run happens at once and scans every
 * request, or dispatches just that id. dispatchRequest marks the id in `pendingIds` and goes to
 * fetchWeather, either directly or through requestLocation and handleLocationResult. Each branch
 * that finishes removes the id through clearPending. Successful weather is cached in `results` and
 * handed to the request's callback through TaskExecutor, and cancelQuery clears both maps and
 * stops the timer once no request is left.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import androidx.annotation.IntRange
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.TaskExecutor

/**
 * 天气查询管理器
 * 
 * 职责：
 * 1. 定时扫描所有查询请求（默认扫描间隔30分钟）
 * 2. 请求定位，必要时重新定位
 * 3. 请求天气数据
 * 4. 存储结果并执行回调
 */
class WeatherQueryManager private constructor() {
    
    companion object {
        @JvmField
        val logTag = StringDecoder.decode("")
        
        /**
         * The lazy delegate creates the instance on first access and synchronizes that creation,
         * so threads that reach it at the same time still share one manager.
         */
        val INSTANCE: WeatherQueryManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherQueryManager()
        }
        
        // 默认刷新间隔：30分钟
        const val refreshIntervalMs = 30 * 60 * 1000L
    }
    
    /**
     * 天气结果回调接口
     */
    interface ResultCallback {
        fun onResult(id: Int, weather: WeatherFetcher.LocationWeather)
    }
    
    /**
     * 查询请求数据类
     */
    data class QueryRequest(
        val id: Int,
        var bean: LocationBean?,
        val days: Int = 1,
        val callback: ResultCallback
    )
    
    // 活动请求列表
    private val requests = ConcurrentHashMap<Int, QueryRequest>()
    
    // 正在处理的请求ID集合
    private val pendingIds = CopyOnWriteArraySet<Int>()
    
    // 天气查询结果存储
    private val results = ConcurrentHashMap<Int, WeatherFetcher.LocationWeather>()
    
    // 定时器
    private var refreshTimer: Timer? = null
    
    /**
     * 添加天气查询请求
     * 
     * @param id 组件ID
     * @param bean 位置信息，可为null
     * @param days 预报天数
     * @param callback 结果回调
     */
    fun submitRequest(
        id: Int, 
        bean: LocationBean?, 
        @IntRange(from = 1, to = 15) days: Int = 1, 
        callback: ResultCallback,
    ) {
        // 检查是否已存在相同ID的请求
        val existingRequest = requests[id]
        // When the stored bean equals the new one, the stored request is kept as it is, so the new
        // days and callback are not applied.
        if (existingRequest != null) {
            if (existingRequest.bean == bean) {
                Logger2.Companion.log(logTag, StringDecoder.decode("") + id)
            } else {
                Logger2.Companion.log(logTag, StringDecoder.decode("") + id + StringDecoder.decode("") + (bean == null) + StringDecoder.decode("") + days + StringDecoder.decode("") + bean)
                // 更新位置信息
                val updatedRequest = QueryRequest(id, bean, days, callback)
                // The request is replaced as a whole, so days and callback change together with
                // the bean.
                requests[id] = updatedRequest
            }
        } else {
            Logger2.Companion.log(logTag, StringDecoder.decode("") + id + StringDecoder.decode("") + (bean == null) + StringDecoder.decode("") + days + StringDecoder.decode("") + bean)
            // 创建新请求
            val newRequest = QueryRequest(id, bean, days, callback)
            requests[id] = newRequest
        }
        
        // 检查定时器状态并启动
        if (requests.isNotEmpty() && !isTimerRunning()) {
            // 启动定时器，首次进入会立即扫描一次
            startTimer()
        } else {
            // 不需要立即扫描
            dispatchRequest(id)
        }
    }
    
    /**
     * 获取天气查询结果
     * 
     * @param id 组件ID
     * @return 查询结果，可能为null
     */
    fun getResult(id: Int): WeatherFetcher.LocationWeather? {
        // The result stays until cancelQuery removes it. A failed refresh does not overwrite it,
        // because handleWeatherResult writes only on success.
        return results[id]
    }
    
    /**
     * 清除查询请求
     * 
     * @param id 组件ID
     */
    fun cancelQuery(id: Int) {
        Logger2.Companion.log(logTag, StringDecoder.decode("") + id)
        
        // 移除请求
        requests.remove(id)
        // 移除结果
        results.remove(id)
        
        // The timer keeps running while any id remains and stops only when the last request is
        // cancelled.
        if (requests.isEmpty() && isTimerRunning()) {
            // 清空定时器
            stopTimer()
        }
    }

    private fun stopTimer() {
        refreshTimer?.cancel()
        // isTimerRunning checks only this field, so setting it to null is what lets submitRequest
        // start a new timer later.
        refreshTimer = null
        Logger2.Companion.log(logTag, StringDecoder.decode(""))
    }

    /**
     * 定时器是否在运行
     */
    fun isTimerRunning() = refreshTimer != null

    /**
     * 启动定时器
     */
    private fun startTimer() {
        if (isTimerRunning()) {
            stopTimer()
        }
        // The Timer runs the scan on its own background thread with a zero initial delay and then
        // about every 30 minutes. For example, a start at t=0 scans at 0, then near 30 and near 60
        // minutes.
        refreshTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    refreshAllRequests()
                }
            }, 0, refreshIntervalMs)
        }
        Logger2.Companion.log(logTag, StringDecoder.decode(""))
    }

    /**
     * 刷新所有请求
     */
    private fun refreshAllRequests() {
        // ConcurrentHashMap key enumeration tolerates submits and cancels during the scan, and ids
        // added mid-scan may or may not be visited.
        val keys = requests.keys()
        while (keys.hasMoreElements()) {
            val id = keys.nextElement()
            // Ids that are still in flight are skipped, so a slow lookup is not started a second
            // time by the next tick.
            if (pendingIds.contains(id)) {
                continue
            }
            // The id is looked up again because it may have been cancelled after the enumeration
            // returned it.
            requests[id]?.let {
                dispatchRequest(id)
            }
        }
    }

    /**
     * 查询天气
     */
    private fun fetchWeather(id: Int, bean: LocationBean? = null) {
        Logger2.Companion.log(logTag, StringDecoder.decode("") + id + StringDecoder.decode(""))
        
        // The request can be cancelled between dispatch and this point, and then the pending mark
        // is dropped without fetching.
        val request = requests[id] ?: run {
            clearPending(id)
            return
        }
        
        val context: Context = MainApplication.accessor.getAppInstance().applicationContext
        val weatherFetcher = WeatherFetcher(context)
        // A location passed in from handleLocationResult takes priority over the stored bean. That
        // location is never written back into the request, so a request without a bean is located
        // again on every refresh.
        val requestBean: LocationBean = bean ?: (request.bean ?: run {
            Logger2.Companion.log(logTag, StringDecoder.decode("") + id + StringDecoder.decode(""))
            clearPending(id)
            return
        })

        // 请求天气数据
        weatherFetcher.fetchWeather(requestBean, request.days) { result ->
            handleWeatherResult(id, this, request, result)
        }
    }

    /**
     * 请求定位
     */
    private fun requestLocation(id: Int) {
        Logger2.Companion.log(logTag, StringDecoder.decode("") + id + StringDecoder.decode(""))
        val request = requests[id]
        if (request == null) {
            clearPending(id)
            return
        }
        
        val context: Context = MainApplication.accessor.getAppInstance().applicationContext
        val locationFetcher = LocationFetcher(context)
        // A successful location continues into fetchWeather with that location, and a failure
        // clears the pending mark.
        locationFetcher.requestLocation { result ->
            handleLocationResult(id, this, result)
        }
    }

    private fun clearPending(id: Int) {
        pendingIds.remove(id)
    }

    /**
     * 发起一个请求的任务
     */
    private fun dispatchRequest(id: Int) {
        Logger2.Companion.log(logTag, StringDecoder.decode("") + id + StringDecoder.decode(""))
        val currentRequest = requests[id] ?: return
        // The id is marked before any fetch starts, so a timer scan running at the same time skips
        // it.
        pendingIds.add(id)
        if (currentRequest.bean != null) {
            // 如果已有位置信息，直接查询天气
            fetchWeather(id)
        } else {
            // 否则请求定位
            requestLocation(id)
        }
    }

    private fun handleLocationResult(
        id: Int,
        mgr: WeatherQueryManager,
        result: Result<LocationBean>
    ) {
        // A failed Result or a null value stores nothing and calls no callback, and it only
        // releases the id for the next scan.
        result.getOrNull()?.let { location ->
            Logger2.Companion.log(WeatherQueryManager.logTag, StringDecoder.decode("") + id + StringDecoder.decode("") + location)
            mgr.fetchWeather(id, location)
        } ?: run {
            Logger2.Companion.log(WeatherQueryManager.logTag, StringDecoder.decode("") + id + StringDecoder.decode(""))
            mgr.clearPending(id)
        }
    }

    private fun handleWeatherResult(
        id: Int,
        mgr: WeatherQueryManager,
        request: WeatherQueryManager.QueryRequest,
        result: Result<WeatherFetcher.LocationWeather>
    ) {
        // Only success updates `results` and notifies the caller, so after a failure getResult
        // still returns the previous weather.
        result.getOrNull()?.let { weather ->
            Logger2.Companion.log(WeatherQueryManager.logTag, StringDecoder.decode("") + id + StringDecoder.decode("") + weather)
            // 保存点
            mgr.results[id] = weather
            TaskExecutor.execute {
                deliverWeatherResult(mgr, id, weather)
            }
        } ?: run {
            Logger2.Companion.log(WeatherQueryManager.logTag, StringDecoder.decode("") + request.id + StringDecoder.decode(""))
        }
        
        // The id is released on both branches, so the next timer tick can query it again.
        mgr.clearPending(id)
    }

    private fun deliverWeatherResult(
        mgr: WeatherQueryManager,
        id: Int,
        weather: WeatherFetcher.LocationWeather
    ) {
        // The callback is read at delivery time, so the most recently stored callback for this id
        // is used, and an id cancelled in the meantime gets no call.
        mgr.requests[id]?.callback?.onResult(id, weather)
    }
}

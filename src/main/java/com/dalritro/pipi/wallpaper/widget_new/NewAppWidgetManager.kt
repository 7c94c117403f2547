/*
 * Keeps the app's home-screen widgets in step with the widget bindings stored in
 * AppWidgetDatabase. initialize reconciles the stored bindings with the ids the launcher reports.
 * onUpdate attaches observers to given ids, and removeWidgets tears bindings down. For each bound
 * id a LiveData observer re-runs updateWidget whenever its row changes. updateWidget builds one
 * BaseWidget per id, caches it in widgetHandlers and asks it to refresh. widgetHandlers and
 * desktopObservers are shared maps keyed by app widget id, and only removeWidgets drops an id from
 * both.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetService
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.monitor.DeviceStatusMonitor
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget12Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget21Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget42Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget44Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget46Provider
import com.dalritro.pipi.wallpaper.widget_new.receiver.PinAppWidgetReceiver
import com.dalritro.pipi.wallpaper.widget_new.step.StepService
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import com.dalritro.pipi.wallpaper.widget_new.utils.distinctUntilChanged
import kotlin.jvm.JvmStatic
import unnamed.BaseWidget
import unnamed.DefaultWidgetProvider
import unnamed.ExecEntity
import unnamed.Logger2
import unnamed.StorageStatus
import unnamed.StringDecoder
import unnamed.WidgetIds

object NewAppWidgetManager {
    /**
     * Live widget objects by app widget id, filled lazily by updateWidget and emptied per id by
     * removeWidgets; dispatchIntent, refreshAllAsync and refreshWidget only act on ids present
     * here.
     */
    private val widgetHandlers = ArrayMap<Int, BaseWidget>()
    
    /**
     * At most one observer per app widget id, because listenDesktopAppWidget removes the old entry
     * before adding a new one.
     */
    private val desktopObservers = androidx.collection.ArrayMap<Int, DesktopWidgetObserver>()
    
    data class DesktopWidgetObserver(
        val data: LiveData<WidgetIds>,
        val observer: Observer<WidgetIds>
    ) {
        // observeForever has no lifecycle owner, so every observe must be matched by unobserve or
        // the observer keeps firing.
        fun observe() {
            data.observeForever(observer)
        }
        
        fun unobserve() {
            data.removeObserver(observer)
        }
    }
    
    /**
     * The monitor is built on first use from any thread, whether that is getMonitorState,
     * refreshDeviceStatus or initialize.
     */
    private val deviceStatusMonitorLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DeviceStatusMonitor()
    }
    
    private val deviceStatusMonitor: DeviceStatusMonitor by deviceStatusMonitorLazy
    
    private fun startWidgetServices(context: Context) {
        // Both starts share one try, so if starting WidgetService throws, StepService is not
        // started on this call; exceptions are printed and swallowed.
        try {
            context.startService(Intent(context, WidgetService::class.java))
            startStepServiceIfNeeded(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun startStepServiceIfNeeded(context: Context) {
        try {
            context.startService(Intent(context, StepService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Unlike the start path, these calls are not wrapped, so an exception from stopService reaches
     * the caller.
     */
    private fun stopWidgetServices(context: Context) {
        context.stopService(Intent(context, WidgetService::class.java))
        context.stopService(Intent(context, StepService::class.java))
    }
    
    fun getMonitorState(): StorageStatus = deviceStatusMonitor.storageStatusSnapshot()
    
    @JvmStatic
    fun refreshDeviceStatus() {
        deviceStatusMonitor.refreshStorage()
    }
    
    fun isActive(): Boolean {
        return true
    }
    
    /**
     * A null context or manager returns before services start; null ids only skip the observer
     * step, and services still start.
     */
    fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (context == null) return
        if (appWidgetManager == null) return
        appWidgetIds?.forEach {
            listenDesktopAppWidget(context, appWidgetManager, it)
        }
        startWidgetServices(context)
    }
    
    fun dispatchIntent(context: Context, intent: Intent) {
        // The id extra defaults to 0, so an intent without it only reaches a handler cached under
        // id 0; otherwise it is dropped.
        val id = intent.getIntExtra(StringDecoder.decode(""), 0)
        val widget = widgetHandlers[id] ?: return
        widget.handleIntent(context, intent)
    }
    
    fun refreshAllAsync(context: Context) {
        // Database reads run on an IO thread and the results come back through onSuccess;
        // cancellation and failure are ignored without a retry.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetIds>>() {
            override fun doInBackground(): List<WidgetIds> {
                val codes = listOf(
                    WidgetType.Super_QuasiObject_46.code,
                    WidgetType.Super_Gossip_46.code
                )
                val widgetConfigs = AppWidgetDatabase.getInstance()
                    .widgetConfigDao().findByCodes(codes)
                val appWidgetDao = AppWidgetDatabase.getInstance()
                    .appWidgetDao()
                // Bindings are matched through the configs' ids, so only widgets bound to a config
                // of one of the two listed types are found.
                val execIds = widgetConfigs.map { it.id }
                return appWidgetDao.findByIds(execIds)
            }
            
            override fun onSuccess(result: List<WidgetIds>?) {
                if (result == null) {
                    return
                }
                val appWidgetManager = AppWidgetManager.getInstance(context)
                result.forEach {
                    // Only widgets that already have a cached handler are refreshed; bound ids
                    // never updated since startup are skipped.
                    if (widgetHandlers[it.appWidgetId] == null) {
                        return@forEach
                    }
                    updateWidget(context, appWidgetManager, it.appWidgetId)
                }
            }
            
            override fun onCancel() {}
            
            override fun onFail(t: Throwable?) {}
        })
    }
    
    fun onEnabled(context: Context) {
        startWidgetServices(context)
    }
    
    fun onStop(context: Context) {
    
    }
    
    private val logTag = StringDecoder.decode("")
    
    fun initialize(context: Context) {
        // The flag is set only on the last line, so an exception part-way leaves it false and the
        // next call repeats the whole sequence.
        if (initialized) {
            return
        }
        deviceStatusMonitor.registerReceivers(context)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val existing = AppWidgetDatabase.getInstance()
            .appWidgetDao()
            .getAll()
        Logger2.info(logTag, StringDecoder.decode(""))
        Logger2.info(
            logTag, StringDecoder.decode("") + existing.asSequence().map {
                it.appWidgetId
            }.joinToString(separator = StringDecoder.decode(""))
        )
        // For example, stored ids 5, 7, 9 and launcher ids 5, 9, 12 give a diff of 7, which is
        // deleted. 5 and 9 are then observed and updated, and 12, having no row, goes to
        // refreshDefaultAppWidget.
        val all = arrayListOf<Int>()
        val providerIds = mapOf(
            AppWidget12Provider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AppWidget12Provider::class.java
                )
            ),
            AppWidget21Provider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AppWidget21Provider::class.java
                )
            ),
            AppWidget22Provider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AppWidget22Provider::class.java
                )
            ),
            AppWidget42Provider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AppWidget42Provider::class.java
                )
            ),
            AppWidget44Provider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AppWidget44Provider::class.java
                )
            ),
            AppWidget46Provider::class.java to appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    AppWidget46Provider::class.java
                )
            )
        )
        providerIds.forEach {
            // getAppWidgetIds is a platform call whose result is treated as nullable here; a null
            // array adds nothing.
            val value = it.value ?: return@forEach
            all.addAll(value.toList())
        }
        Logger2.info(logTag, StringDecoder.decode(""))
        Logger2.info(
            logTag,
            StringDecoder.decode("") + all.joinToString(
                separator = StringDecoder.decode("")
            )
        )
        // Rows whose id no longer appears under any of the six providers are stale and are deleted
        // before the re-read below.
        val diff = existing.filterNot {
            all.contains(it.appWidgetId)
        }
        diff.forEach {
            AppWidgetDatabase.getInstance()
                .appWidgetDao()
                .delete(it)
        }
        Logger2.info(
            logTag,
            StringDecoder.decode("") + diff.asSequence().map {
                it.appWidgetId
            }.joinToString(separator = StringDecoder.decode(""))
        )
        // Re-read after the deletes so that only surviving bindings get observers and handlers.
        val data = AppWidgetDatabase.getInstance()
            .appWidgetDao()
            .getAll()
        
        data.forEach {
            listenDesktopAppWidget(context, appWidgetManager, it.appWidgetId)
            updateWidget(context, appWidgetManager, it.appWidgetId)
        }
        
        // AppWidget46Provider is not listed in this when, so it takes the else branch with an
        // empty code and gets no default rendering; any class whose code comes back empty is
        // skipped the same way.
        providerIds.forEach { (cls, ids) ->
            val code = when {
                cls === AppWidget12Provider::class.java -> StringDecoder.decode("")
                cls === AppWidget21Provider::class.java -> StringDecoder.decode("")
                cls === AppWidget22Provider::class.java -> StringDecoder.decode("")
                cls === AppWidget42Provider::class.java -> StringDecoder.decode("")
                cls === AppWidget44Provider::class.java -> StringDecoder.decode("")
                
                else -> ""
            }
            if (code.isEmpty()) {
                return@forEach
            }
            refreshDefaultAppWidget(context, code, data, ids ?: return@forEach)
        }
        AirpodsManager.getInstance().startServiceIfConfigured()
        startStepServiceIfNeeded(context)
        initialized = true
    }
    
    private fun refreshDefaultAppWidget(
        context: Context,
        code: String,
        widgets: List<WidgetIds>,
        widgetIds: IntArray
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Ids that already have a stored binding are left to updateWidget; only the remaining
        // launcher ids get the default rendering.
        val deserializeWidgets = widgets.associateBy { it.appWidgetId }
        val needInserts = mutableListOf<Int>()
        widgetIds.forEach {
            if (deserializeWidgets[it] != null) {
                return@forEach
            }
            needInserts.add(it)
        }
        Logger2.info(
            logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + needInserts.asSequence().map {
                it
            }.joinToString(StringDecoder.decode(""))
        )
        // One ExecEntity and one start time are shared by every id in this batch.
        val exec = ExecEntity(
            code = code,
        )
        val startAt = System.currentTimeMillis()
        needInserts.forEach {
            // The binding is built only in memory; nothing here writes it to the database.
            val appWidget = WidgetIds(
                appWidgetId = it,
                execId = exec.id,
                startAt = startAt
            )
            // The observer is attached first, so a binding saved later for this id triggers
            // updateWidget.
            listenDesktopAppWidget(context, appWidgetManager, appWidget.appWidgetId)
            // The default widget is started, refreshed once and stopped right away, and it is not
            // cached in widgetHandlers.
            val widget = DefaultWidgetProvider(it, exec)
            widget.start()
            widget.refresh(
                context,
                appWidgetManager,
                appWidget,
                exec
            )
            widget.stop()
        }
    }
    
    private fun listenDesktopAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetId: Int
    ) {
        // Any earlier observer for this id is detached first, so repeated calls from onUpdate and
        // initialize never stack observers.
        var desktopObserver = desktopObservers[widgetId]
        desktopObserver?.unobserve()
        desktopObservers.remove(widgetId)
        val data = AppWidgetDatabase.getInstance()
            .appWidgetDao()
            .observeById(widgetId)
            .distinctUntilChanged()
        val observer = Observer<WidgetIds> { ids ->
            if (ids == null) {
                Logger2.info(logTag, StringDecoder.decode(""))
                Logger2.info(
                    logTag,
                    StringDecoder.decode("") + widgetId + StringDecoder.decode("") + desktopObserver
                )
                return@Observer
            }
            Logger2.info(
                logTag,
                StringDecoder.decode(""),
            )
            Logger2.info(
                logTag,
                StringDecoder.decode("") + ids.appWidgetId + StringDecoder.decode("") + widgetId + StringDecoder.decode("") + desktopObserver
            )
            if (ids.appWidgetId == widgetId) {
                updateWidget(context, appWidgetManager, widgetId)
            }
        }
        desktopObserver = DesktopWidgetObserver(data, observer)
    
        Logger2.info(
            logTag,
            StringDecoder.decode(""),
        )
        Logger2.info(
            logTag,
            StringDecoder.decode("") + widgetId + StringDecoder.decode("") + desktopObserver
        )
        desktopObserver.observe()
        desktopObservers[widgetId] = desktopObserver
    }
    
    /**
     * Needs both a binding row and the config named by its execId; if either is missing, the call
     * does nothing.
     */
    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        val appWidget = AppWidgetDatabase.getInstance()
            .appWidgetDao()
            .findById(widgetId)
        
        if (appWidget == null) {
            return
        }
        
        val execConfig = AppWidgetDatabase.getInstance()
            .widgetConfigDao()
            .findConfigById(appWidget.execId)
        if (execConfig == null) {
            return
        }
        // The handler is created and started only once per id; later calls reuse it and only call
        // refresh.
        val widget = widgetHandlers[widgetId] ?: run {
            val widget = BaseWidget.WidgetFactory.createWidget(
                context,
                appWidget,
                execConfig,
            )
            widget.start()
            widgetHandlers[widgetId] = widget
            widget
        }
        Tag.info(StringDecoder.decode("") + widget.toString(), logTag)
        widget.refresh(context, appWidgetManager, appWidget, execConfig)
    }
    
    fun refreshWidget(
        context: Context,
        code: String,
        appWidgetId: Int,
        execId: Int
    ) {
        val processableCodes = listOf(
            WidgetType.Creativity_Fan1_22.code,
            WidgetType.Creativity_Fan2_22.code,
            WidgetType.Creativity_Fan3_22.code,
            WidgetType.Creativity_Record1_22.code,
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.Picture_Shake_Avatar_22.code,
            WidgetType.Picture_Scroll_42.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
        )
        // Only the listed widget types take this path, and only when the id already has a live
        // handler; the execId argument is not used.
        if (!processableCodes.contains(code)) {
            return
        }
        widgetHandlers[appWidgetId] ?: return
        
        val appWidgetManager = AppWidgetManager.getInstance(context)
        updateWidget(context, appWidgetManager, appWidgetId)
    }
    
    fun requestPinWidget(
        context: Context,
        appWidget: ExecEntity
    ): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(MainApplication.getAppInstance())
        // Pinning needs API 26 or later and a launcher that supports pin requests; otherwise false
        // is returned and nothing is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
            // The provider class sets the widget size; unmatched categories fall back to
            // AppWidget22Provider.
            val provider = when (appWidget.category) {
                StringDecoder.decode("") -> AppWidget42Provider::class.java
                StringDecoder.decode("") -> AppWidget44Provider::class.java
                StringDecoder.decode("") -> AppWidget46Provider::class.java
                StringDecoder.decode("") -> AppWidget21Provider::class.java
                StringDecoder.decode("") -> AppWidget12Provider::class.java
                else -> AppWidget22Provider::class.java
            }
            val provider0 = ComponentName(context, provider)
            val successCallbackIntent = Intent(context, PinAppWidgetReceiver::class.java)
            successCallbackIntent.putExtra(
                StringDecoder.decode(""),
                appWidget.name
            )
            successCallbackIntent.putExtra(
                StringDecoder.decode(""), appWidget.id
            )
            successCallbackIntent.action = StringDecoder.decode("")
            
            // With a fixed request code and FLAG_UPDATE_CURRENT, each request reuses one
            // PendingIntent and replaces its extras, so only the latest request's name and id are
            // delivered. FLAG_MUTABLE lets the system add the new widget id to the callback
            // intent.
            val successCallbackPendingIntent = PendingIntent.getBroadcast(
                context,
                20000,
                successCallbackIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            
            appWidgetManager.requestPinAppWidget(
                provider0,
                null,
                successCallbackPendingIntent
            )
            // True means the request was handed to the launcher, not that the user placed the
            // widget.
            return true
        }
        return false
    }
    
    fun saveWidgetBinding(execId: Int, widgetId: Int) {
        // Without a stored config for execId the binding is silently not saved.
        val existingConfig = AppWidgetDatabase.getInstance().widgetConfigDao().findConfigById(execId)
        if (existingConfig != null) {
            // 创建新的小部件绑定实体
            val widget = WidgetIds(
                appWidgetId = widgetId,
                execId = execId,
                startAt = System.currentTimeMillis()
            )
            AppWidgetDatabase.getInstance().appWidgetDao().insert(widget)
        }
    }
    
    fun addWidget(context: Context, execConfig: ExecEntity, appWidgetId: Int): Boolean {
        // Returns true whether or not saveWidgetBinding found the config.
        saveWidgetBinding(execConfig.id, appWidgetId)
        return true
    }
    
    fun removeWidgets(
        context: Context, widgetIds: IntArray
    ) {
        widgetIds.forEach {
            // 从数据库获取组件信息
            val appWidget = AppWidgetDatabase.getInstance()
                .appWidgetDao().findById(it)
            
            // An id with no stored row is skipped entirely, so its observer and cached handler, if
            // any, stay in place.
            if (appWidget == null) {
                return@forEach
            }
            AppWidgetDatabase.getInstance().appWidgetDao().delete(appWidget)
            
            // The observer is detached after the row delete, so the null emission caused by the
            // delete may still be logged first.
            desktopObservers[it]?.unobserve()
            desktopObservers.remove(it)
            val widget = widgetHandlers.remove(it)
                ?: return@forEach
            widget.stop()
        }
        
        // 如果没有更多的小部件实例存在，则停止相关服务
        if (AppWidgetDatabase.getInstance().appWidgetDao()
                .getAll().isEmpty()) {
            stopWidgetServices(context)
        }
    }
    
    /**
     * Guards initialize so the launcher reconciliation runs only until one call completes.
     */
    private var initialized = false
}

/*
 * MainApplication stores itself in a companion so other code can reach it. In every process it
 * logs a start timestamp and, in test mode, turns on ad logging. Only in the process whose name
 * equals the package name does it go on to set up the SDKs and managers, register the activity
 * callbacks and install the header provider. appInstance prefers the instance registered by that
 * main-process setup and falls back to the instance created in the current process.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

import com.tencent.mmkv.MMKV
import org.json.JSONObject

import unnamed.AdConfig2
import unnamed.AppInitializer
import unnamed.AnalyticsManager2
import unnamed.StartupManager
import unnamed.AppHelper
import unnamed.PetManager
import unnamed.DebugStateManager
import unnamed.AdLogger
import unnamed.HeaderManager
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import unnamed.AppHelper2
import unnamed.AppUserManager
import unnamed.DecorateManager
import unnamed.EssentialInfo
import unnamed.FullScreenAdController
import unnamed.SdkCore
import unnamed.StringDecoder

class MainApplication : Application() {

    companion object accessor {
        /**
         * Assigned in onCreate in every process; reading it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MainApplication
        /**
         * Non-null only after initIfMainProcess has passed its process check, or after an outside
         * call to setAppInstance.
         */
        private var mainProcessApp: MainApplication? = null

        /** The application: the one the main process set, else the one this process created. */
        val appInstance: MainApplication
            @JvmName("appInstance") get() = mainProcessApp ?: instance

        fun getAppInstance(): MainApplication = appInstance

        /**
         * Passing null clears the main-process reference, so appInstance falls back to instance.
         */
        fun setAppInstance(application: MainApplication?) {
            mainProcessApp = application
        }
    }

    private fun initHeaderProvider() {
        HeaderManager.setHeaderProvider(object : HeaderManager.HeaderProvider {
            override fun getHeaders(): JSONObject? {
                // When AppInitializer disallows caching, the provider returns null headers instead
                // of the stats JSON.
                if (!AppInitializer.isCacheAllowed()) return null
                return AppUserManager.buildStatsJson()
            }
        })
    }

    private fun initIfMainProcess() {
        // Secondary processes, such as those of services, have a different process name and return
        // here, so none of the setup below runs in them.
        if (AppHelper.getProcessName(this@MainApplication) != packageName) return
        // Must run after instance is assigned, because sendStartupRequest passes instance to
        // AppHelper2, MMKV and SdkCore.
        sendStartupRequest()
        AnalyticsManager2.init(this@MainApplication)
        MainActivityAdManage.getAdEnabled()
        val initializer = AppInitializer
        // reset is called before StartupManager.start in every main-process launch.
        initializer.reset()
        StartupManager.start()
        setAppInstance(this@MainApplication)
        registerActivityLifecycleCallbacks(FullScreenAdController)
        initHeaderProvider()
        DownloadHelper.init(this@MainApplication)
        ChargeManager.init(this@MainApplication)
        DecorateManager.ensureServiceRunning(this@MainApplication)
        TextLockManager.rebindServiceIfNeeded(this@MainApplication)
        MyAppWidgetHelper.attachApplication(this@MainApplication)
        PetManager.init(this@MainApplication)
        DesktopIslandManager.attachApplication(this@MainApplication)
        initConditionalTasks()
        // The caching check is made after all the managers above have been initialised, and it
        // gates only the new widget manager.
        if (initializer.isCacheAllowed()) {
            NewAppWidgetManager.initialize(getApplicationContext())
        }
    }

    private fun initConditionalTasks() {
        // The debug state provider is installed only in test mode. Its methods ask AppInitializer
        // each time they are called, so they reflect its current state rather than a copy.
        if (AppHelper2.isTestMode()) {
            DebugStateManager.setStateProvider(object : DebugStateManager.StateProvider {
                override fun isEnabled(): Boolean {
                    return AppInitializer.isEnabled()
                }

                override fun isCacheAllowed(): Boolean {
                    return AppInitializer.isCacheAllowed()
                }
            })
        }
    }

    private fun sendStartupRequest() {
        val attributesHelper = EssentialInfo.Builder().setType(1)
            .setAppId(StringDecoder.decode(""))
            .setChannel("")
            .setAppKey(StringDecoder.decode(""))
            .setExtra("")
        val startupJson = attributesHelper.build()
        // The startup JSON built above goes to AppHelper2 before MMKV and SdkCore are initialised.
        AppHelper2.init(instance, startupJson)
        MMKV.initialize(instance)
        SdkCore.initAll(instance, AdConfig2())
    }

    override fun onCreate() {
        super.onCreate()
        // Logs a decoded prefix followed by the current epoch time in milliseconds.
        Tag.log(StringDecoder.decode("") + System.currentTimeMillis())
        if (AppHelper2.isTestMode()) {
            AdLogger.setDebug(true)
        }
        // Set after the test-mode check but before initIfMainProcess, whose startup request reads
        // instance.
        instance = this
        initIfMainProcess()
    }
}

/*
 * Tracks device state (clock, battery, screen brightness, Wi-Fi, Bluetooth and mobile data)
 * through broadcast receivers, a settings observer and a phone state listener, and writes each
 * reading into one shared StorageStatus. Every change adds a string key to pendingEvents through
 * scheduleRefresh. scheduleRefresh holds the keys for 500 ms on the main looper and then posts
 * them together as a single DeviceStatusEvent on the default EventBus. registerReceivers must run
 * before the status holds real values, because each register call seeds its field and then
 * subscribes. Other code reads the state through storageStatusSnapshot, which returns
 * storageStatus.copy().
 */
package com.dalritro.pipi.wallpaper.widget_new.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import com.dalritro.pipi.wallpaper.MainApplication
import org.greenrobot.eventbus.EventBus
import unnamed.DeviceStatusEvent
import unnamed.StorageStatus
import unnamed.StringDecoder

class DeviceStatusMonitor {

    /**
     * Holds the keys queued since the last post. Because it is a set, a key queued several times
     * within one window is sent only once.
     */
    private val pendingEvents = HashSet<String>()

    /**
     * Created lazily on the main looper, so notifyRunnable always reads and clears pendingEvents
     * on the main thread.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    // Collects the keys gathered since the last post and sends them as one event
    private val notifyRunnable by lazy {
        Runnable {
            // The keys are copied before clear(), so the posted list keeps them and any key added
            // afterwards goes into the next batch.
            val events = ArrayList(pendingEvents)
            pendingEvents.clear()
            EventBus.getDefault().post(DeviceStatusEvent(events))
        }
    }

    /**
     * Shared mutable state: every receiver, the observer and the phone listener write one field of
     * it.
     */
    private var storageStatus = StorageStatus()

    private val timeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            if (intent == null) return
            // Any of the first three actions queues one key, and the fourth action queues a
            // different key.
            when (intent.action) {
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") -> {
                    scheduleRefresh(StringDecoder.decode(""))
                }
                StringDecoder.decode("") -> {
                    scheduleRefresh(StringDecoder.decode(""))
                }
            }
        }

        fun register(context: Context) {
            val filterC = IntentFilter().apply {
                addAction(StringDecoder.decode(""))
                addAction(StringDecoder.decode(""))
                addAction(StringDecoder.decode(""))
                addAction(StringDecoder.decode(""))
            }
            context.registerReceiver(this, filterC)
        }
    }

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            if (intent == null) return

            if (intent.action == StringDecoder.decode("")) {
                val maxBattery = intent.getIntExtra(StringDecoder.decode(""), 0)
                val extraScale = intent.getIntExtra(
                    StringDecoder.decode(""), 0
                )
                // Scales the first extra to a percentage of the second with integer division. For
                // example, 90*100/200 = 45, and 1*100/3 = 33 because the remainder is dropped.
                val battery = maxBattery*100 / extraScale
                storageStatus.selectSdCard(battery)

                scheduleRefresh(StringDecoder.decode(""))
            } else {
                Log.d(StringDecoder.decode(""), intent.action.toString())
            }
        }

        fun register(context: Context) {
            val batteryManager =
                context.getSystemService(StringDecoder.decode("")) as BatteryManager
            // Seeds the percentage from BatteryManager's capacity property, so a value exists
            // before the first broadcast arrives.
            val battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            storageStatus.selectSdCard(battery)

            context.registerReceiver(
                this, IntentFilter(StringDecoder.decode(""))
            )
        }
    }

    /**
     * Callbacks run on the main looper, the same thread that runs the debounce handler.
     */
    private val contentObserver = object :
        ContentObserver(Handler(Looper.getMainLooper())) {

        private val maxBrightness: Int

        // Runs when the monitor is constructed and reads an integer resource looked up by name.
        init {
            // 确定手机上可用的亮度界限
            val context = MainApplication.accessor.getAppInstance().applicationContext
            val resourceId = context.resources.getIdentifier(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            maxBrightness = context.resources.getInteger(resourceId)
        }

        fun getMaxBrightness(): Int {
            return maxBrightness
        }

        private fun readBrightnessPercent(): Int {
            return try {
                val value = Settings.System.getInt(
                    MainApplication.accessor.getAppInstance().contentResolver,
                    StringDecoder.decode("")
                )
                // Converts the raw setting to a percent of maxBrightness. For example, 128 with a
                // maximum of 255 gives 50. If maxBrightness is 0 or less, the raw value is
                // returned unchanged.
                if (maxBrightness > 0) (value.toFloat() / maxBrightness * 100).toInt() else value
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val brightness = readBrightnessPercent()
            storageStatus.mode = brightness

            scheduleRefresh(StringDecoder.decode(""))
        }

        fun register(context: Context) {
            val brightness = readBrightnessPercent()
            storageStatus.mode = brightness

            // Passing true also delivers changes to descendant URIs.
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor(StringDecoder.decode("")),
                true,
                this
            )
        }
    }

    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            if (intent == null) return
            if (intent.action == StringDecoder.decode("")) {
                var flag = false
                // A missing extra defaults to WIFI_STATE_DISABLED. Only the enabled and disabled
                // states set flag, so the enabling, disabling and unknown states neither change
                // the status nor queue a key.
                when (intent.getIntExtra(
                    StringDecoder.decode(""),
                    WifiManager.WIFI_STATE_DISABLED
                )) {
                    WifiManager.WIFI_STATE_ENABLED -> {
                        storageStatus.loggingEnabled = true
                        flag = true
                    }
                    WifiManager.WIFI_STATE_DISABLED -> {
                        storageStatus.loggingEnabled = false
                        flag = true
                    }
                }

                if (flag) {
                    scheduleRefresh(StringDecoder.decode(""))
                }
            }
        }

        fun register(context: Context) {
            val wifiManager =
                context.applicationContext.getSystemService(StringDecoder.decode("")) as WifiManager

            storageStatus.loggingEnabled = wifiManager.isWifiEnabled

            val filterC = IntentFilter().apply {
                addAction(StringDecoder.decode(""))
            }
            context.registerReceiver(this, filterC)
        }
    }


    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            } else if (intent.action == StringDecoder.decode("")) {
                var flag = false
                // A missing extra defaults to ERROR, which matches neither branch. Intermediate
                // states such as turning on are ignored as well.
                when (intent.getIntExtra(
                    StringDecoder.decode(""), BluetoothAdapter.ERROR
                )) {
                    BluetoothAdapter.STATE_OFF -> {
                        storageStatus.paused = false
                        flag = true
                    }
                    BluetoothAdapter.STATE_ON -> {
                        storageStatus.paused = true
                        flag = true
                    }
                }
                if (flag) {
                    scheduleRefresh(StringDecoder.decode(""))
                }
            }
        }

        fun register(context: Context) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // If there is no adapter, the value falls back to false.
            storageStatus.paused = bluetoothAdapter?.isEnabled ?: false
            val filterC = IntentFilter().apply {
                addAction(StringDecoder.decode(""))
            }
            context.registerReceiver(this, filterC)
        }
    }


    /**
     * Event keys passed to scheduleRefresh, decoded once when the class is initialised.
     */
    companion object NoInstanceHolder {
        @JvmField
        val STORE_BRIGHTNESS: String = StringDecoder.decode("")
        @JvmField
        val STORE_LOCATION: String = StringDecoder.decode("")
        @JvmField
        val STORE_DATA: String = StringDecoder.decode("")
        @JvmField
        val STORE_TIME: String = StringDecoder.decode("")
        @JvmField
        val CONNECTIVITY_CHANGE_ACTION: String = StringDecoder.decode("")
        @JvmField
        val WIFI: String = StringDecoder.decode("")
        @JvmField
        val HAS_MOBILE_DATA_CONNECTION: String = StringDecoder.decode("")
        @JvmField
        val STORE_BLUE: String = StringDecoder.decode("")
        @JvmField
        val STORE_WIFI: String = StringDecoder.decode("")
    }


    /**
     * Queues the STORE_WIFI key through the usual debounce, without reading any new state.
     */
    fun refreshStorage() {
        scheduleRefresh(STORE_WIFI)
    }


    /**
     * Each register call seeds its part of storageStatus before it subscribes. Calling this twice
     * would register every listener twice.
     */
    fun registerReceivers(context: Context) {
        timeChangeReceiver.register(context)
        batteryReceiver.register(context)
        contentObserver.register(context)
        wifiReceiver.register(context)
        bluetoothReceiver.register(context)
        listenDataConnection(context)
    }

    fun storageStatusSnapshot(): StorageStatus {
        return storageStatus.copy()
    }

    /**
     * Debounce: each call cancels the pending post and restarts the 500 ms timer. For example,
     * calls at 0 ms and 300 ms produce one event at 800 ms carrying both keys. Calls less than 500
     * ms apart keep postponing the post.
     */
    fun scheduleRefresh(event: String) {
        pendingEvents.add(event)
        mainHandler.removeCallbacks(notifyRunnable)
        mainHandler.postDelayed(notifyRunnable, 500)
    }

    private fun listenDataConnection(context: Context) {
        val manager = context.getSystemService(StringDecoder.decode("")) as TelephonyManager
        // Reads the data state by reflection on a TelephonyManager method. Any exception or
        // non-Boolean result becomes false.
        val isWifiDataActivy : Boolean = try {
            //得到当前的手机蜂窝网络是否可用
            val method = TelephonyManager::class.java.getDeclaredMethod(StringDecoder.decode(""))
            method.invoke(manager) as? Boolean ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        storageStatus.active = isWifiDataActivy
        val phoneState = object : PhoneStateListener() {
            override fun onDataConnectionStateChanged(state: Int) {
                super.onDataConnectionStateChanged(state)
                // Only the connected and disconnected states re-read the value. A key is queued
                // only when the new value is true, so a change to false updates storageStatus but
                // sends no event.
                if (state == TelephonyManager.DATA_CONNECTED || state == TelephonyManager.DATA_DISCONNECTED) {

                    val isWifiDataActivy : Boolean = try {
                        //得到当前的手机蜂窝网络是否可用
                        val method = TelephonyManager::class.java.getDeclaredMethod(StringDecoder.decode(""))
                        method.invoke(manager) as? Boolean ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    storageStatus.active = isWifiDataActivy
                    if (isWifiDataActivy) {
                        scheduleRefresh(StringDecoder.decode(""))
                    }
                }
            }
        }
        // Subscribes the anonymous listener to data connection state changes. No reference to it
        // is kept outside this call.
        manager.listen(phoneState, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
    }

}

/*
 * A started service that runs MyForegroundService.start when it is created, and registers a
 * broadcast receiver for two actions on the object returned by
 * MainApplication.accessor.getAppInstance(). One action passes the BluetoothDevice carried in the
 * intent to AirpodsManager.onDeviceConnected, and the other calls AirpodsManager.initialize. The
 * receiver is registered in onCreate and unregistered in onDestroy, and binding is not supported.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.StringDecoder

class AirpodsService : Service() {
    /**
     * One field instance is kept so that onDestroy unregisters the same object onCreate
     * registered; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private val connectReceiver: BluetoothConnectReceiver = BluetoothConnectReceiver()

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
        MainApplication.accessor.getAppInstance().registerReceiver(this.connectReceiver, IntentFilter().apply {
            addAction(StringDecoder.decode(""))
            addAction(StringDecoder.decode(""))
        })
        Tag.log(StringDecoder.decode(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This must go through the same object used for registration in onCreate.
        MainApplication.accessor.getAppInstance().unregisterReceiver(this.connectReceiver)
        Tag.log(StringDecoder.decode(""))
    }

    /**
     * Delegating keeps the default Service restart behaviour, which is START_STICKY on current SDK
     * targets.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class BluetoothConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // An intent with no action is ignored, and actions that match neither decoded string
            // fall into the empty else branch.
            intent?.action?.let {
                when (it) {
                    StringDecoder.decode("") -> {
                        // If the device extra is missing, nothing is forwarded to AirpodsManager.
                        intent.getParcelableExtra<BluetoothDevice>(StringDecoder.decode(""))?.also {
                            AirpodsManager.getInstance().onDeviceConnected(it)
                        }
                    }
                    StringDecoder.decode("") -> {
                        AirpodsManager.getInstance().initialize()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

}

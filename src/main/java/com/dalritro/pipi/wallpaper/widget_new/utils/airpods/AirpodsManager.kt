/*
 * Stores a widget configuration as JSON in shared preferences and keeps a background service
 * running only while that configuration exists: saving starts the service, clearing stops it. When
 * a Bluetooth device connects, onDeviceConnected reads an integer from the device through
 * reflection and shows a full-screen overlay view styled from the saved config. A weak reference
 * to that view is the only shared state. It blocks a second overlay while one is shown and is
 * cleared by the view's dismiss listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import unnamed.StringDecoder

class AirpodsManager private constructor() {

    /**
     * Set only after the overlay is added to the window, and reset to null by the dismiss
     * listener.
     */
    private var popView: WeakReference<AirpodsPopView>? = null

    companion object {
        @JvmField
        val configKey: String = StringDecoder.decode("")

        /**
         * The synchronized lazy delegate creates exactly one instance, even when getInstance is
         * first called from several threads at once.
         */
        private val sharedInstance: AirpodsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AirpodsManager()
        }

        fun getInstance(): AirpodsManager = sharedInstance
    }

    fun initialize() {
    }

    /**
     * 启动 AirpodsService 如果已配置
     */
    fun startServiceIfConfigured() {
        if (hasConfig()) {
            startAirpodsService()
        }
    }

    /**
     * 加载小组件配置
     */
    fun loadConfig(): AirpodsConfig {
        val json = SPUtils.getInstance().getString(configKey)
        // An empty string means nothing was saved or it was cleared, so a default-constructed
        // config is returned without parsing.
        return if (json.isNotEmpty()) {
            GsonUtils.fromJson(json, AirpodsConfig::class.java)
        } else {
            AirpodsConfig()
        }
    }

    /**
     * 保存小组件配置
     */
    fun saveConfig(config: AirpodsConfig) {
        SPUtils.getInstance().put(configKey, GsonUtils.toJson(config))
        startAirpodsService()
    }

    /**
     * 清除配置
     */
    fun clearConfig() {
        SPUtils.getInstance().remove(configKey)
        stopAirpodsService()
    }

    /**
     * 检查是否有配置
     */
    fun hasConfig(): Boolean {
        // Only the raw string is checked, not parsed, so any non-empty stored value counts as
        // configured.
        return SPUtils.getInstance().getString(configKey).isNotEmpty()
    }

    /**
     * 启动 Airpods 服务
     */
    private fun startAirpodsService() {
        val app = MainApplication.appInstance
        val intent = Intent(app, AirpodsService::class.java)
        app.startService(intent)
    }

    /**
     * 停止 Airpods 服务
     */
    private fun stopAirpodsService() {
        val app = MainApplication.appInstance
        val intent = Intent(app, AirpodsService::class.java)
        app.stopService(intent)
    }

    /**
     * 通过反射读取设备的数值并显示弹窗
     */
    fun onDeviceConnected(device: BluetoothDevice) {
        // Any exception from the lookup, the invocation or the Int cast is printed here, and no
        // overlay is shown.
        try {
            // 通过反射读取设备的数值
            val method = device.javaClass
                .getMethod(StringDecoder.decode(""))
            // The method is invoked with no arguments. A result that is not an Int throws
            // ClassCastException, which the catch block handles.
            val level = method.invoke(device) as Int

            Tag.log(StringDecoder.decode("") + device.name + StringDecoder.decode("") + level)

            showPopView(level, device.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示悬浮窗
     */
    private fun showPopView(level: Int, deviceName: String) {
        // Returns early while a view is still referenced, so repeated connect events do not stack
        // overlays.
        if (popView?.get() != null) {
            return
        }

        val app = MainApplication.appInstance
        val windowManager = app.getSystemService(StringDecoder.decode("")) as WindowManager
        val layoutParams = createLayoutParams()

        val view = AirpodsPopView(app.applicationContext)
        // The config is read fresh from preferences on each call, so recent saves apply to the
        // next overlay.
        val config = loadConfig()

        // 设置弹窗样式
        view.setStyle(config.widgetCode)

        // 设置设备名称（使用自定义名称或实际设备名）
        val displayName = if (config.customName.isNotEmpty()) {
            config.customName
        } else deviceName
        view.setName(displayName)

        // 设置电量（如果电量为 -1 则设为 100）
        val batteryLevel = if (level == -1) 100 else level
        view.setBattery(batteryLevel, false)

        // 设置点击事件监听器
        view.setAirpodsViewClickListener { v ->
            applyViewState(true)
            // 启动 AirpodsMainAct
            AirpodsMainAct.launch(app.applicationContext, config.widgetCode)
        }

        // 设置关闭监听器
        view.onDismissListener = (object : AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                // Reads the manager's field rather than the local view. If the field is already
                // null, nothing is removed, so a second dismiss does not call removeView twice.
                val popView = popView?.get() ?: return
                windowManager.removeView(popView)
                this@AirpodsManager.popView = null
            }
        })

        // The view is attached before show() and recorded afterwards, so the dismiss listener can
        // find it once it is visible.
        windowManager.addView(view, layoutParams)
        view.show()
        popView = WeakReference(view)
    }

    /**
     * 应用视图状态（关闭）
     */
    private fun applyViewState(immediate: Boolean = false) {
        // Does nothing when no overlay is referenced.
        popView?.get()?.dismiss(immediate) ?: return
    }

    /**
     * 创建 WindowManager 的 LayoutParams
     */
    @Suppress("DEPRECATION")
    private fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            // 设置窗口类型
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }

            // 设置窗口标志
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

            // 设置像素格式
            format = PixelFormat.RGBA_8888

            // 设置宽高为全屏
            width = ScreenUtils.getScreenWidth()
            height = ScreenUtils.getScreenHeight()

            // 设置对齐方向
            gravity = Gravity.TOP or Gravity.START

            // 设置初始位置为 (0, 0)
            x = 0
            y = 0
        }
    }
}

/*
 * Opens the system Bluetooth settings after a delay, posted on the main looper so any thread may
 * call it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings

/**
 * 打开系统蓝牙设置页（耳机弹窗权限引导里“去开启蓝牙”）
 */
object ActivityJumper {

    fun jumpAfterDelay(context: Context, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // runCatching drops a failed start, so the posted task never throws.
            runCatching { context.startActivity(intent) }
        }, delayMillis)
    }
}

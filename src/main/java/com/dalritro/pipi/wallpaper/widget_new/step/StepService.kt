/*
 * Keeps today's step total from the step counter sensor. Because the sensor reports a running
 * total, the service stores a baseline and saves the difference. The baseline is rebuilt on the
 * first event and again each time the day of year changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.step

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.IBinder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.PhotoCountStore
import unnamed.StringDecoder

/** Counts today's steps from the step counter and keeps them in PhotoCountStore, which the step widgets read. */
class StepService : Service(), SensorEventListener {

    private var sensorManager: SensorManager? = null

    // counter value at the start of today (the step counter counts from boot)
    private var baseSteps = -1f
    private var day = -1

    override fun onCreate() {
        super.onCreate()
        // Without a sensor service or a step counter, the service registers nothing and
        // sensorManager stays null.
        val manager = getSystemService(SENSOR_SERVICE) as? SensorManager ?: return
        val sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) ?: return
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        sensorManager = manager
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return
        val total = event.values[0]
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (baseSteps < 0) {
            // On the first event the baseline is moved back by the saved count, so counting goes
            // on from it. For example, a total of 5000 with 1200 saved gives a baseline of 3800,
            // and the next total of 5010 saves 1210.
            baseSteps = total - PhotoCountStore.getTodayCount()
        } else if (day != today) {
            // On a new day the baseline becomes the current total, so the count starts again at 0.
            baseSteps = total
        }
        day = today
        val format = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
        // The count is stored under the current time, formatted with the decoded pattern. A total
        // below the baseline saves 0.
        PhotoCountStore.saveTodayCount(format.format(System.currentTimeMillis()), (total - baseSteps).toInt().coerceAtLeast(0))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

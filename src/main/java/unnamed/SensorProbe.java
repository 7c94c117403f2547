/*
 * Checks once, when constructed, whether the SensorManager lists any gyroscope or accelerometer,
 * and the two getters return those stored flags.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 传感器检测器 - 检测设备是否支持陀螺仪和加速度计
 */
public final class SensorProbe implements SensorAvailability {

    /**
     * False by default and set only in the constructor, so the flags never change afterwards.
     */
    private boolean hasGyroscope;
    private boolean hasAccelerometer;

    public SensorProbe(SensorManager sensorManager) {
        // 检测陀螺仪
        if (sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).size() > 0) {
            // Any listed sensor of the type is enough; the count beyond one does not matter.
            hasGyroscope = true;
        }

        // 检测加速度计
        if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0) {
            hasAccelerometer = true;
        }

        // 拼接传感器信息（未使用）
        String gyroscopeInfo = StringDecoder.decode("") + hasGyroscope;
        String accelerometerInfo = StringDecoder.decode("") + hasAccelerometer;
    }

    /**
     * 判断是否支持加速度计
     */
    @Override
    public boolean isAccelerometerAvailable() {
        // Returns the value found at construction.
        return hasAccelerometer;
    }

    /**
     * 判断是否支持陀螺仪
     */
    @Override
    public boolean isGyroscopeAvailable() {
        // Returns the value found at construction.
        return hasGyroscope;
    }
}

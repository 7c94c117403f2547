/*
 * Turns each gyroscope reading into the rotation covered since the previous reading, held as a
 * quaternion, and rebuilds the rotation matrix from it under the inherited lock. The quaternion
 * holds only that one step's rotation, not a running total. The first event only records its
 * timestamp.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

public class GyroSensorListener extends MySensorEventListener {

    private long lastTimestamp;

    public GyroSensorListener(SensorManager sensorManager, Context context) {
        super(sensorManager, context, TYPE.GYRO);

        sensors.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A zero lastTimestamp means no earlier event has arrived, so there is no interval yet and
        // the quaternion keeps its previous contents.
        if (lastTimestamp != 0) {
            // Integrate the angular speed over the elapsed interval into a rotation quaternion
            final float dT = (event.timestamp - lastTimestamp) * 0.000000001f;

            float axisX = event.values[0];
            float axisY = event.values[1];
            float axisZ = event.values[2];

            final float theta = (float) Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);
            // The rates are scaled to a unit axis only above 0.1 rad/s; at or below that, the raw
            // rates serve as the axis.
            if (theta > 0.1) {
                axisX /= theta;
                axisY /= theta;
                axisZ /= theta;
            }

            // Example: 2 rad/s about z with events 20 ms apart gives dT 0.02 s, a half angle of
            // 0.02 and a quaternion of about (0, 0, 0.02, 0.9998), with the scalar part in index
            // 3.
            final float thetaOverTwo = theta * dT / 2.0f;
            final float sinThetaOverTwo = (float) Math.sin(thetaOverTwo);
            final float cosThetaOverTwo = (float) Math.cos(thetaOverTwo);

            quaternion[0] = sinThetaOverTwo * axisX;
            quaternion[1] = sinThetaOverTwo * axisY;
            quaternion[2] = sinThetaOverTwo * axisZ;
            quaternion[3] = cosThetaOverTwo;
        }

        lastTimestamp = event.timestamp;

        // A fresh 16-element array makes getRotationMatrixFromVector fill a 4x4 matrix; the new
        // reference is assigned before the lock is taken.
        rotationMatrix = new float[16];
        synchronized (lock) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, quaternion);
        }
    }
}

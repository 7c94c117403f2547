/*
 * Keeps the latest accelerometer reading: the constructor adds the default accelerometer to the
 * inherited sensor list, and each matching event overwrites the inherited lastValues array.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

public class AccelerometerListener extends MySensorEventListener {

    public AccelerometerListener(SensorManager sensorManager, Context mContext) {
        super(sensorManager, mContext, MySensorEventListener.TYPE.ACCELEROMETER);
        sensors.add(sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER));

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        event.sensor.getMaximumRange();
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies exactly lastValues.length entries, so lastValues must not be longer than
            // event.values or arraycopy throws.
            System.arraycopy(event.values, 0, lastValues, 0, lastValues.length);

        }

    }
}

package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A device-motion source for the 4D renderer: the accelerometer's last values, or the gyroscope's
 * rotation as a quaternion and a rotation matrix. Subclasses fill {@link #sensors} and the values.
 */
public abstract class MySensorEventListener implements SensorEventListener {

    public enum TYPE {
        ACCELEROMETER,
        GYRO
    }

    protected final SensorManager sensorManager;
    protected final Context context;
    protected final TYPE type;
    protected final List<Sensor> sensors = new ArrayList<>();
    protected final float[] lastValues = new float[3];
    protected final float[] quaternion = new float[]{0f, 0f, 0f, 1f};
    protected float[] rotationMatrix = new float[16];
    protected final Object lock = new Object();

    public MySensorEventListener(SensorManager sensorManager, Context context, TYPE type) {
        this.sensorManager = sensorManager;
        this.context = context;
        this.type = type;
        android.opengl.Matrix.setIdentityM(rotationMatrix, 0);
    }

    public TYPE getType() {
        return type;
    }

    public void register() {
        for (Sensor sensor : sensors) {
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    /** The accelerometer's last x, y, z. */
    public float[] getLastValues() {
        return lastValues;
    }

    /** A copy of the gyroscope's last rotation matrix. */
    public float[] getRotationMatrix() {
        synchronized (lock) {
            return rotationMatrix.clone();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

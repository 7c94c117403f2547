/*
 * Shows a Renderer4D on an OpenGL ES 2.0 surface, drives its frames from a java.util.Timer and
 * feeds it motion sensor data. The constructor puts the renderer in when-dirty mode, so nothing is
 * drawn until requestRender is called. The renderer calls startRendering through its Listener
 * interface, which starts a timer that requests a frame every getFrameCost() milliseconds.
 * Pausing, hiding, resizing or destroying the surface cancels that timer, and only a later
 * startRendering starts it again. initSensors runs in the constructor and again on each
 * surfaceCreated, replacing any earlier listener.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccelerometerListener;
import unnamed.GyroSensorListener;
import unnamed.RenderSource;
import unnamed.Renderer4D;
import unnamed.SensorProbe;
import unnamed.SettingsProvider;
import unnamed.StringDecoder;

public class GLSurfaceView4D extends GLSurfaceView implements Renderer4D.Listener {
    private SurfaceHolder surfaceHolder;
    private final Renderer4D renderer;


    private Timer renderTimer;
    private MySensorEventListener sensorListener = null;

    public GLSurfaceView4D(Context context, ThemesListObject themesListObject, RenderSource.Callback render) {
        super(context);
        // Must come before setRenderer, because GLSurfaceView rejects a version change once a
        // renderer is set.
        setEGLContextClientVersion(2);
        this.renderer = new Renderer4D(context, render);
        this.renderer.setListener(this);
        setRenderer(this.renderer);
        // 0 is RENDERMODE_WHEN_DIRTY, so frames are drawn only on requestRender, which the render
        // timer supplies.
        setRenderMode(0);

        initSensors();
    }

    // Prefers the gyroscope and falls back to the accelerometer.
    private void initSensors() {
        // Drops the listener from an earlier call, so recreating the surface does not leave two
        // listeners registered.
        if (this.sensorListener != null) {
            try {
                this.sensorListener.unregister();
                this.sensorListener = null;
            } catch (Exception e) {
            }
        }
        try {
            Renderer4D currentRenderer = this.renderer;
            if (currentRenderer != null) {
                currentRenderer.setSensorListener(null);
            }
        } catch (Exception e2) {
        }
        SensorProbe sensorProvider = new SensorProbe((SensorManager) getContext().getSystemService(StringDecoder.decode("")));
        // When neither sensor is present, sensorListener stays null and the renderer keeps no
        // listener, so onPause and onResume skip registration.
        if (sensorProvider.isGyroscopeAvailable()) {
            MySensorEventListener sensorGyro = new GyroSensorListener((SensorManager) getContext().getSystemService(StringDecoder.decode("")), getContext());
            this.sensorListener = sensorGyro;
            if (!(sensorGyro == null || this.renderer == null)) {
                try {
                    sensorGyro.register();
                    this.renderer.setSensorListener(this.sensorListener);
                } catch (Exception e3) {
                    e3.getMessage();
                }
            }
        } else if (sensorProvider.isAccelerometerAvailable()) {
            MySensorEventListener sensorAccel = new AccelerometerListener((SensorManager) getContext().getSystemService(StringDecoder.decode("")), getContext());
            this.sensorListener = sensorAccel;
            if (!(sensorAccel == null || this.renderer == null)) {
                try {
                    sensorAccel.register();
                    this.renderer.setSensorListener(this.sensorListener);
                } catch (Exception e4) {
                    e4.getMessage();
                }
            }
        }
    }


    // State 1 only stops the timer; any other state restarts periodic rendering.
    private void setRenderTimer(int state) {
        // Any running timer is cancelled first, so repeated calls never leave two timers
        // requesting frames.
        if (this.renderTimer != null) {
            this.renderTimer.cancel();
            this.renderTimer = null;
        }
        if (state != 1) {
            this.renderTimer = new Timer();
            // The timer thread calls requestRender directly, which GLSurfaceView allows from any
            // thread. With a delay of 0 the first frame is requested at once. Timer rejects a
            // frame cost of zero or less.
            this.renderTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    GLSurfaceView4D.this.requestRender();
                }
            }, 0, SettingsProvider.INSTANCE.getFrameCost());
        }
    }

    @Override
    public void startRendering() {
        // This is the only path that restarts the frame timer.
        setRenderTimer(0);
    }

    @Override
    public void onDetachedFromWindow() {
        setRenderTimer(1);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applies the size that super.onMeasure just computed, so the view keeps its standard
        // measured dimensions.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onPause() {
        // Stops frame requests before the GL thread pauses, and unregisters the sensor listener so
        // it gets no updates while paused.
        setRenderTimer(1);
        if (this.sensorListener != null) {
            this.sensorListener.unregister();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-registers the sensor listener but does not restart the timer. Frames resume only
        // after startRendering.
        super.onResume();
        if (this.sensorListener != null) {
            this.sensorListener.register();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Becoming VISIBLE again does not restart the timer here.
        if (visibility == INVISIBLE || visibility == GONE) {
            setRenderTimer(1);
        }
        super.onWindowVisibilityChanged(visibility);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Stops the timer on every size change. Periodic frames resume only through
        // startRendering.
        setRenderTimer(1);
        super.surfaceChanged(holder, format, w, h);
        String str = StringDecoder.decode("") + w + StringDecoder.decode("") + h;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        // Stored so releaseSurface can later pass it to surfaceDestroyed. It is null until the
        // first surfaceCreated.
        this.surfaceHolder = holder;
        initSensors();
    }

    public void releaseSurface() {
        // Runs the same teardown as a real surface destruction: it stops the timer and releases
        // the renderer.
        surfaceDestroyed(this.surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        setRenderTimer(1);
        if (this.renderer != null) {
            this.renderer.release();
        }
        super.surfaceDestroyed(holder);

    }


}

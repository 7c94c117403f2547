/*
 * Live wallpaper whose engine draws a layered 4D theme with OpenGL ES 2 and shifts it by device
 * motion. On surface creation the engine rebuilds the theme and render object from paths kept in
 * SharedPreferences and builds the renderer. It also picks a motion sensor and hosts a
 * GLSurfaceView on the wallpaper surface. Visibility changes start and stop both the sensor and GL
 * rendering, and surface destruction releases them.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener
import unnamed.AccelerometerListener
import unnamed.GravityWallpaperHelper
import unnamed.GyroSensorListener
import unnamed.Renderer4D
import unnamed.RendererFactory
import unnamed.SensorProbe

/** The gravity (4D) live wallpaper: the theme kept by [GravityWallpaperHelper], moved by the device tilt. */
class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GravityEngine()

    inner class GravityEngine : Engine() {
        private var surfaceView: GravitySurfaceView? = null
        private var renderer: Renderer4D? = null
        private var sensorListener: MySensorEventListener? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            val prefs = SPUtils.getInstance()
            val theme = ThemesListObject(
                prefs.getString(GravityWallpaperHelper.KEY_WALLPAPER_LIB_PATH),
                prefs.getString(GravityWallpaperHelper.KEY_THEMES_LIST_PATH)
            )
            val render = RenderObject(prefs.getString(GravityWallpaperHelper.KEY_RENDER_OBJECT_PATH))
            val renderer = Renderer4D(applicationContext, RendererFactory.createRenderer(render, theme))
            this.renderer = renderer
            val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val probe = SensorProbe(sensorManager)
            // The gyroscope is preferred over the accelerometer; with neither, the renderer gets a
            // null listener.
            sensorListener = when {
                probe.isGyroscopeAvailable -> GyroSensorListener(sensorManager, applicationContext)
                probe.isAccelerometerAvailable -> AccelerometerListener(sensorManager, applicationContext)
                else -> null
            }
            renderer.setSensorListener(sensorListener)
            // Registered now only if already visible; otherwise onVisibilityChanged registers it
            // when the wallpaper shows.
            if (isVisible) sensorListener?.register()
            surfaceView = GravitySurfaceView(applicationContext).apply {
                // GLSurfaceView requires the client version to be set before setRenderer, which
                // also starts its render thread.
                setEGLContextClientVersion(2)
                setRenderer(renderer)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                sensorListener?.register()
                surfaceView?.onResume()
            } else {
                sensorListener?.unregister()
                surfaceView?.onPause()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            renderer?.release()
            renderer = null
            surfaceView?.onDetached()
            surfaceView = null
            super.onSurfaceDestroyed(holder)
        }

        inner class GravitySurfaceView(context: Context) : GLSurfaceView(context) {
            /**
             * Returns the engine's surface holder so GL renders into the wallpaper surface, since
             * this view is never added to a window.
             */
            override fun getHolder(): SurfaceHolder = surfaceHolder

            fun onDetached() {
                // Because the view has no window, the protected detach hook is called by hand to
                // stop its GL thread.
                super.onDetachedFromWindow()
            }
        }
    }
}

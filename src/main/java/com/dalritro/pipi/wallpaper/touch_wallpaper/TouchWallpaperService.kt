/*
 * Runs a live wallpaper whose engine draws a TouchWallpaperRenderer through an OpenGL ES 2.0
 * GLSurfaceView onto the engine's own surface. Touch-down and move positions, and touch-up resets,
 * are queued to the renderer on the GL thread, and visibility changes pause or resume rendering.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder

class TouchWallpaperService : WallpaperService() {

    /**
     * Holds only the most recently created engine.
     */
    private var engine: MagicEngine? = null

    override fun onCreateEngine(): Engine {
        return MagicEngine().also { this.engine = it }
    }

    inner class MagicEngine : Engine() {

        private var surfaceView: TouchSurfaceView? = null
        private var renderer: TouchWallpaperRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = TouchWallpaperRenderer(applicationContext, type = TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER)
            surfaceView = TouchSurfaceView(applicationContext)

            // GLSurfaceView requires the client version to be set before setRenderer, which also
            // starts the render thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onTouchEvent(motionEvent: MotionEvent) {
            super.onTouchEvent(motionEvent)
            // The coordinates are copied into locals because the MotionEvent may be reused once
            // this callback returns, while the queued block runs later.
            if (motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE) {
                val x = motionEvent.x
                val y = motionEvent.y
                // queueEvent runs the block on the GL thread, so the renderer is called only on
                // that thread.
                surfaceView!!.queueEvent {
                    try {
                        renderer?.onTouch(x, y)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                surfaceView!!.queueEvent {
                    renderer?.resetTouch()
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                // Pausing stops the render thread while the wallpaper is hidden, and resuming
                // restarts it.
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        inner class TouchSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            // Renders into the wallpaper engine's surface instead of a view's own
            override fun getHolder(): SurfaceHolder {
                // surfaceHolder is the enclosing Engine's holder, which the inner class can reach
                // directly.
                return surfaceHolder
            }
        }
    }
}

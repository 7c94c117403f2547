/*
 * Runs a live wallpaper that draws a star field with OpenGL ES 2.0. Each engine builds a
 * GLSurfaceView whose holder is the engine's own surface. Visibility changes pause and resume the
 * GL thread, and the view is detached before the engine's surface is destroyed.
 */
package com.dalritro.pipi.wallpaper.landing.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import unnamed.StarFieldRenderer

class LandingService : WallpaperService() {

    private var engine: LandingEngine? = null
    override fun onCreateEngine(): Engine {
        // Each new engine replaces the one stored here.
        engine = LandingEngine()
        return engine!!
    }

    inner class LandingEngine : Engine() {
        private var surfaceView: LandingSurfaceView? = null
        private var renderer: StarFieldRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = StarFieldRenderer(applicationContext)
            surfaceView = LandingSurfaceView(applicationContext)
            // The client version must be set before setRenderer, which starts the GL thread.
            surfaceView!!.setEGLContextClientVersion(2)
            surfaceView!!.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            surfaceView?.onDetached()
            super.onSurfaceDestroyed(holder)
        }

        inner class LandingSurfaceView : GLSurfaceView {
            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * Returning the engine's surfaceHolder makes GLSurfaceView render onto the wallpaper
             * surface rather than a window.
             */
            override fun getHolder(): SurfaceHolder {
                return surfaceHolder
            }

            /**
             * Exposes the protected detach callback so the engine can stop the GL thread when its
             * surface is destroyed.
             */
            fun onDetached() {
                super.onDetachedFromWindow()
            }
        }
    }
}

/*
 * Provides a live wallpaper whose engine draws with OpenGL ES 2.0 through a CameraRenderer. Each
 * engine builds a GLSurfaceView subclass when its surface is created, and that view returns the
 * engine's surface holder so the GL output lands on the wallpaper. Outside preview mode,
 * visibility changes resume or pause the view and the renderer. When the surface is destroyed, the
 * view is detached and the renderer is paused.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.SurfaceHolder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.CameraRenderer
import unnamed.StringDecoder

class TransparentWallpaperService2 : WallpaperService() {
    /**
     * This keeps only the most recently created engine, because each onCreateEngine call replaces
     * it.
     */
    private var engine: CameraEngine? = null

    override fun onCreate() {
        super.onCreate()
        Tag.log(StringDecoder.decode(""))
    }

    override fun onCreateEngine(): Engine {
        Tag.log(StringDecoder.decode(""))
        engine = CameraEngine()
        return engine as CameraEngine
    }

    inner class CameraEngine : Engine() {
        private var glView: CameraeEngineView? = null
        private var renderer : CameraRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            glView = CameraeEngineView(applicationContext)
            // GLSurfaceView needs the client version set before setRenderer is called.
            glView?.setEGLContextClientVersion(2)
            renderer = CameraRenderer(applicationContext, glView)
            glView?.setRenderer(renderer)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Preview engines never get onResume or onPause calls, so only a non-preview engine
            // follows visibility.
            if (glView != null && !isPreview) {
                if (visible) {
                    glView?.onResume()
                } else {
                    // The renderer is paused before the view's GL thread is paused.
                    renderer?.pause()
                    glView?.onPause()
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            // The view is never attached to a window, so onDetached calls onDetachedFromWindow
            // directly to stop its GL thread.
            glView?.onDetached()
            renderer?.pause()
            super.onSurfaceDestroyed(holder)
        }

        inner class CameraeEngineView : GLSurfaceView {
            constructor(context: Context?) : super(context) {}
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
            }

            // Draws onto the wallpaper engine's surface instead of the view's own
            override fun getHolder(): SurfaceHolder {
                return this@CameraEngine.surfaceHolder
            }

            fun onDetached() {
                super.onDetachedFromWindow()
            }
        }
    }
}

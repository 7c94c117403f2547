/*
 * Runs a live wallpaper whose engine drives a GLSurfaceView subclass that draws into the engine's
 * own surface holder, with MagicRenderer doing the OpenGL ES 2 drawing. Touch down and move events
 * are posted to the renderer on the GL thread, and touch up posts its onPause. Visibility changes
 * resume or pause the GL view, and surface destruction runs its detach hook. onSurfaceCreated must
 * run before any touch event, because touch handling dereferences the surface view with !!.
 */
package com.dalritro.pipi.wallpaper.magic.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import unnamed.MagicRenderer

/**
 * Live wallpaper drawn with OpenGL ES 2 through [MagicRenderer].
 */
class MagicService : WallpaperService() {

    /**
     * Holds the most recent engine; each onCreateEngine call replaces it.
     */
    private var engine: MagicEngine? = null

    override fun onCreateEngine(): Engine {
        engine = MagicEngine()
        return engine as MagicEngine
    }

    inner class MagicEngine : Engine() {

        private var surfaceView: MagicSurfaceView? = null
        private var renderer: MagicRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)

            // The renderer must exist before setRenderer, and the client version must be set
            // before setRenderer, as GLSurfaceView requires.
            renderer = MagicRenderer(applicationContext)

            surfaceView = MagicSurfaceView(applicationContext)
            surfaceView?.apply {
                this.setEGLContextClientVersion(2)
                this.setRenderer(renderer)
            }
        }

        override fun onTouchEvent(motionEvent: MotionEvent) {
            super.onTouchEvent(motionEvent)

            // ACTION_CANCEL and other actions fall through both branches and are ignored.
            if (motionEvent.action == MotionEvent.ACTION_DOWN
                || motionEvent.action == MotionEvent.ACTION_MOVE
            ) surfaceView!!.queueEvent {
                // queueEvent runs this on the GL thread, so the renderer sees touches on the same
                // thread that draws.
                renderer?.onTouch(motionEvent.x, motionEvent.y)
            }
            else if (motionEvent.action == MotionEvent.ACTION_UP)
                // On release the renderer's own onPause runs; the GL view itself keeps running.
                surfaceView!!.queueEvent { renderer?.onPause() }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            // GLSurfaceView onResume and onPause start and stop its render thread, so nothing is
            // drawn while hidden.
            if (visible) surfaceView?.onResume()
            else surfaceView?.onPause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Called before super, while the engine's surface is still in place.
            surfaceView?.onDetached()
            super.onSurfaceDestroyed(holder)
        }

        inner class MagicSurfaceView : GLSurfaceView {

            constructor(context: Context?): super(context)

            constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

            // Render onto the wallpaper engine's surface instead of a view-owned one
            override fun getHolder(): SurfaceHolder {
                return this@MagicEngine.surfaceHolder
            }

            /**
             * Exposes the protected onDetachedFromWindow so the engine can shut the GL view down.
             */
            fun onDetached() {
                super.onDetachedFromWindow()
            }
        }

    }

}

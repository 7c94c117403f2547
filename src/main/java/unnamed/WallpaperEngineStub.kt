/*
 * Subclasses BasePlayer with a fixed profile. Most lifecycle and surface callbacks have empty
 * bodies, isVisible reports isActive(), preview support is false and the update interval is 0. The
 * init block throws IllegalStateException, so no instance is ever returned from construction.
 */
package unnamed

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder

class WallpaperEngineStub(
    context: Context?
) : BasePlayer() {

    // This engine cannot be constructed; creating it always fails.
    init {
        throw IllegalStateException(StringDecoder.decode(""))
    }

    override fun onCreate() {}

    override fun isVisible(): Boolean = isActive()

    override fun supportsPreview(): Boolean = false

    override fun onReset() {}

    override fun onIdle() {}

    override fun onPause() {}

    override fun onSurfaceCreated(surfaceHolder: SurfaceHolder?) {}

    override fun onSurfaceReplaced(surface: Surface?) {}

    override fun onSurfaceDestroyed() {}

    override fun onDestroy() {}

    override fun getUpdateInterval(): Long = 0L

    override fun onOffsetsChanged(xOffset: Float, yOffset: Float) {}
}

/*
 * A BasePlayer that calls error during construction and otherwise does nothing. Every control
 * method is empty, getCurrentPosition is 0 and isMuted is false, while isPlaying returns
 * hasError(), so it reports BasePlayer's error state.
 */
package unnamed

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder

class UnsupportedDecorateView(context: Context?) : BasePlayer() {
    init {
        error(StringDecoder.s(""))
    }

    override fun isPlaying(): Boolean {
        return hasError()
    }

    override fun pause() {

    }

    override fun isMuted(): Boolean {
        return false
    }

    override fun stop() {

    }

    override fun setDisplay(holder: SurfaceHolder?) {

    }

    override fun release() {

    }

    override fun getCurrentPosition(): Long {
        return 0
    }

    override fun start() {

    }

    override fun prepare() {

    }

    override fun setSurface(surface: Surface?) {

    }

    override fun setVolume(left: Float, right: Float) {

    }

    override fun reset() {

    }

}

package unnamed

import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError

/** Result of [MediaSaver.save], on the main thread. */
interface MediaSaveCallback {
    fun onSuccess()
    fun onError(mediaSaveError: MediaSaveError)
}

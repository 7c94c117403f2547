package com.dalritro.pipi.wallpaper.base.utils.media

/** Why saving a picture into the gallery failed. */
enum class MediaSaveError {
    /** no url, or the download failed */
    DOWNLOAD_FAILED,

    /** the gallery entry could not be created or written */
    WRITE_FAILED
}

package unnamed

/** What [WallpaperUploader] tells the maker screen once the made wallpaper's file is uploaded, or not. */
interface UploadListener {
    fun onSuccess()
    fun onFailure()
}

package unnamed

/** EventBus event: the video wallpaper started playing. */
class PlaybackEvent

/*
 * One row in the list of popular sounds: the sound itself, plus mutable play and download flags
 * and a download progress that start idle and at 0.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/**
 * 热门声音列表项：声音与其播放、下载状态
 */
class AudioItem(val bean: DesktopAudioBean) {
    var playing = false
    var downloading = false
    var progress = 0
}

package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/**
 * 热门声音列表项：声音与其下载状态
 */
class AudioItem(val bean: DesktopAudioBean) {
    var isDownloading = false
    var isDownloaded = false
    var progress = 0
}

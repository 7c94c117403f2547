/*
 * A panel shows one of four states for an AudioItem: a stop button, a download percentage, a play
 * button or a download button. setAudioItem stores the item and recomputes which views are
 * visible. Clicks on the play, stop and download icons pass the item's DesktopAudioBean to
 * callback. A click does not change the panel by itself. The caller must call setAudioItem again
 * with updated flags to refresh the display.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

import unnamed.AudioItem

class DesktopAudioPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    /** 播放、下载、取消等信息回调 */
    interface PlayCallback {
        /**点击播放按钮的时候回调*/
        fun onPlay(bean: DesktopAudioBean)

        /** 点击下载按钮的时候回调 */
        fun onDownload(bean: DesktopAudioBean)

        /** 点击停止播放按钮的时候回调 */
        fun onStop(bean: DesktopAudioBean)

        /**
         * No click handler in this view calls this method.
         */
        fun onCancel(bean: DesktopAudioBean)
    }

    private var audioItem: AudioItem? = null

    var callback: PlayCallback? = null

    /**
     * The panel's own icons are looked up once in init, so this cache only serves callers of
     * findCachedView.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    private lateinit var playIcon: ImageView // 播放按钮
    private lateinit var stopIcon: ImageView // 停止播放按钮
    private lateinit var downloadIcon: ImageView // 下载按钮
    private lateinit var progressText: TextView // 下载进度

    init {
        LayoutInflater.from(context).inflate(R.layout.view_desktop_audio_play, this)

        // These lookups must follow the inflate call, otherwise the views don't exist yet.
        playIcon = findViewById<ImageView>(R.id.ivStatusPlay)
        stopIcon = findViewById<ImageView>(R.id.ivStatusPlayStop)
        downloadIcon = findViewById<ImageView>(R.id.ivStatusDownload)
        progressText = findViewById<TextView>(R.id.tvStatusDownloadProgress)

        playIcon.setOnClickListener { handlePlayClick(it) }
        stopIcon.setOnClickListener { handleStopClick(it) }
        downloadIcon.setOnClickListener { handleDownloadClick(it) }

    }

    /** 绑定音频条目并刷新状态 */
    fun setAudioItem(audioItem: AudioItem) {
        this.audioItem = audioItem
        updateStatusViews()
    }

    private fun updateStatusViews() {
        // With no item bound, the views keep the visibility set by the inflated layout.
        val current = audioItem ?: return

        val bean = current.bean

        // 关键状态切换逻辑
        when {
            // 显示停止按钮
            current.playing -> {
                playIcon.visibility = View.GONE
                stopIcon.visibility = View.VISIBLE
                downloadIcon.visibility = View.GONE
                progressText.visibility = View.GONE
                // The text is cleared in every branch except the download branch, so an old
                // percentage can't reappear.
                progressText.text = ""
            }
            // 显示下载进度
            current.downloading -> {
                playIcon.visibility = View.GONE
                stopIcon.visibility = View.GONE
                downloadIcon.visibility = View.GONE
                progressText.visibility = View.VISIBLE
                // A progress of 45 displays as "45%".
                progressText.text = current.progress.toString() + "%"
            }
            // 已下载 → 显示播放按钮
            bean.localVoicePath.isNotEmpty() && bean.localIconPath.isNotEmpty() -> {
                playIcon.visibility = View.VISIBLE
                stopIcon.visibility = View.GONE
                downloadIcon.visibility = View.GONE
                progressText.visibility = View.GONE
                progressText.text = ""
            }
            // 未下载 → 显示下载按钮
            else -> {
                playIcon.visibility = View.GONE
                stopIcon.visibility = View.GONE
                downloadIcon.visibility = View.VISIBLE
                progressText.visibility = View.GONE
                progressText.text = ""
            }
        }
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /** 处理播放点击 */
    private fun handlePlayClick(view: View) {
        val bean = audioItem?.bean ?: return
        // Only the voice path is checked here. The play icon's visibility rule also requires the
        // icon path.
        if (bean.localVoicePath.isNotEmpty()) {
            callback?.onPlay(bean)
        }
    }

    /** 处理停止播放点击 */
    private fun handleStopClick(view: View) {
        val bean = audioItem?.bean ?: return
        callback?.onStop(bean)
    }

    /** 处理下载按钮点击 */
    private fun handleDownloadClick(view: View) {
        val bean = audioItem?.bean ?: return
        callback?.onDownload(bean)
    }
}

/*
 * Renders a desktop voice widget in a 42 or 22 layout, chosen by widget code, and plays a
 * configured local audio file when tapped. onRefresh styles an inflated view through
 * DesktopAudioViewLogic and rasterizes it into the RemoteViews background. It also wires a
 * broadcast PendingIntent that carries the widget id and widgetAction. onHandleIntent checks that
 * action and id before starting AudioPlayer and loading the avatar. The audioStarted flag is set
 * when playback starts and cleared when it ends, and it blocks overlapping plays.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.AudioPlayer
import unnamed.AvatarResolver
import unnamed.BaseWidget
import unnamed.WidgetIds
import unnamed.WidgetImageUtils
import unnamed.ExecEntity
import unnamed.StringUtils2

/**
 * 桌面语音挂件
 *
 * <p>点击时播放配置的本地语音<p/>
 */
class DesktopAudioAdapter(
    widgetId: Int,
    widgetData: ExecEntity
) : BaseWidget(widgetId, widgetData, false) {

    //action数据
    companion object {
        /**
         * Exposed as a plain static field so Java code can compare broadcast actions against it.
         */
        @JvmField
        val widgetAction: String = StringUtils2.decode("")
    }

    // 语音是否正在播放
    private var audioStarted = false

    // 视图逻辑处理类
    private val viewLogic = DesktopAudioViewLogic()

    // 使用懒加载方式初始化音频播放器
    private val audioPlayer: AudioPlayer by lazy { AudioPlayer() }


    /**
     * 刷新
     */
    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        ids: WidgetIds,
        widgetData: ExecEntity
    ) {
        //----------------------基础数据------------------------
        // 创建布局对象
        val inflater = LayoutInflater.from(context)
        // The 42 widget code gets its own layout, and every other code falls back to the 22
        // layout.
        val layout = inflater.inflate(
            if (this.widgetData.code == WidgetType.Creativity_DesktopAudio_42.code) R.layout.view_widget_desktop_audio_42_1
            else R.layout.view_widget_desktop_audio_22_1, null
        )

        val WidgetData = this.widgetData.parseConfig(DesktopAudioConfig::class.java)
            ?: DesktopAudioConfig.forWidgetCode(this.widgetData.code)
        // Always the per-code default, passed to updateBackground alongside the possibly
        // user-edited config.
        val config1 = DesktopAudioConfig.forWidgetCode(this.widgetData.code)

        // 更新头像
        viewLogic.updateAvatar(layout, WidgetData)
        // 更新背景（传入 context）
        viewLogic.updateBackground(layout, context, WidgetData, config1)
        // 更新文字颜色
        viewLogic.updateTextColor(layout, context, WidgetData)
        // 加载背景图和透明度（传入 context）
        viewLogic.updateBackgroundAlpha(layout, context, WidgetData)

        // The remote template is picked with the same 42-versus-other rule as the inflated layout,
        // so the bitmap and its container match.
        val remoteViews = createRemoteViews(
            context,
            when (this.widgetData.code) {
                WidgetType.Creativity_DesktopAudio_42.code -> {
                    R.layout.layout_widget_custom_remote_temple_42
                }

                else -> {
                    R.layout.layout_widget_custom_remote_temple_22
                }
            }
        )

        // 使用封装方法渲染图片到 ImageView
        remoteViews.setImageViewBitmap(
            com.sunny.qtbz.R.id.bg,
            WidgetImageUtils.renderViewAsRoundedBitmap(layout, this.widgetData)
        )

        // 点击事件
        val PENDING_ID = 1000
        // Each widget gets its own request code, for example widget 7 gets 1007. With
        // FLAG_UPDATE_CURRENT, this keeps one widget's intent from overwriting another's extras.
        val uniqueRequestCode = widgetId + PENDING_ID
        val intent = Intent(context, AppWidget22Provider::class.java)
        // onHandleIntent reads this widget id back to decide which instance was tapped.
        intent.putExtra(StringUtils2.decode(""), widgetId)
        intent.action = widgetAction
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        remoteViews.setOnClickPendingIntent(
            com.sunny.qtbz.R.id.rootView, PendingIntent.getBroadcast(
                context,
                uniqueRequestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        //---------------------更新-------------------------
        // 请求app重新更新
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * 播放逻辑
     */
    override fun onHandleIntent(context: Context, intent: Intent) {
        if (intent.action == widgetAction) {
            // All instances share the same action, so every adapter sees every tap and ignores
            // those carrying another widget's id. A missing extra reads as -1.
            val appId = intent.getIntExtra(StringUtils2.decode(""), -1)
            if (appId != widgetId) return
            // Taps during playback are dropped rather than restarting or stacking audio.
            if (audioStarted) return
            val config = widgetData.parseConfig(DesktopAudioConfig::class.java)
                ?: DesktopAudioConfig.forWidgetCode(widgetData.code)
            val audioPath = config.desktopAudio.voice.localVoicePath
            // With no local voice path, nothing plays and audioStarted stays false.
            if (audioPath.isNotEmpty()) {
                audioPlayer.play(context, audioPath, object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // Only the ended state clears the flag, which lets the next tap play
                        // again.
                        if (playbackState == Player.STATE_ENDED) {
                            audioStarted = false
                        }
                    }
                })
                AvatarResolver.loadAvatar(context, config.desktopAudio)
                // Set after play is called. The listener above resets it when playback finishes.
                audioStarted = true
            }
        }
    }


}

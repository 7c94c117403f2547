/*
 * Keeps a voice label and two text boxes in step with a bound DesktopAudioSetting. bindSetting
 * fills them with binding set, so the text watchers ignore that fill; after that, each edit writes
 * its field and calls onUpdate. Tapping the label opens a new hot-voice dialog and requests the
 * voice list into it. The dialog's callbacks play or stop voices on one shared player, or download
 * a voice with its icon, posting state and progress on the EventBus.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioListDto
import com.dalritro.pipi.wallpaper.widget_new.dialog.DesktopHotAudioDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.google.android.exoplayer2.Player
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AudioPlayer
import unnamed.DialogFactory
import unnamed.NetworkRequest
import unnamed.StringDecoder
import unnamed.VoiceProgress
import unnamed.VoiceStateEvent

/**
 * The desktop-audio widget's settings in the widget editor: the chosen voice, the component's text and the
 * message text. An edit goes into the bound setting and is reported to the [UpdateListener]. The voice, tapped,
 * opens the server's hot voices ([DesktopHotAudioDialog]): each can be downloaded (with its icon) into the
 * app's files and played there, and the one applied (downloaded first) becomes the widget's voice.
 */
class DesktopAudioSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface UpdateListener {
        /** The setting changed: the widget is saved and redrawn. */
        fun onUpdate()

        /** A voice was chosen, by its title. */
        fun onAudioSelected(audioTitle: String)
    }

    /**
     * Null until bindSetting runs; an edit made before then still calls onUpdate but writes
     * nowhere.
     */
    private var setting: EditConfig.DesktopAudioSetting? = null
    private var updateListener: UpdateListener? = null
    /**
     * True only while bindSetting is writing the fields.
     */
    private var binding = false
    /**
     * One player serves every voice the dialog plays or stops.
     */
    private val player = AudioPlayer()

    private val tvVoice = TextView(context)
    private val etComponentText = EditText(context)
    private val etMessageText = EditText(context)

    init {
        orientation = VERTICAL
        addView(tvVoice)
        addView(etComponentText)
        addView(etMessageText)
        tvVoice.setOnClickListener { showHotAudioDialog() }
        etComponentText.addTextChangedListener(textWatcher { text -> setting?.componentText = text })
        etMessageText.addTextChangedListener(textWatcher { text -> setting?.messageText = text })
    }

    /**
     * Only afterTextChanged acts; the other two methods are left empty.
     */
    private fun textWatcher(apply: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (binding) return
            apply(s?.toString() ?: "")
            updateListener?.onUpdate()
        }
    }

    private fun showHotAudioDialog() {
        // Declared lateinit because the callback object below refers to dialog, and its methods
        // run only after the assignment.
        lateinit var dialog: DesktopHotAudioDialog
        dialog = DesktopHotAudioDialog(context, object : DesktopAudioPlayView.PlayCallback {
            override fun onPlay(bean: DesktopAudioBean) = play(bean)

            override fun onStop(bean: DesktopAudioBean) = stop(bean)

            // Downloads only; the saved paths stay on the bean for a later play or apply.
            override fun onDownload(bean: DesktopAudioBean) = download(bean) {}

            // the item's apply button
            override fun onCancel(bean: DesktopAudioBean) = download(bean, dialog::unlockAdapter) {
                // Reached only after a successful download, whereas a failed one calls the
                // dialog's unlockAdapter; the voice is then selected and the dialog refreshed.
                selectVoice(it)
                dialog.refresh()
            }
        })
        DialogFactory.Builder(context).asCustom(dialog).show()
        // The dialog is already showing while the list loads; if the request fails, the dialog is
        // left without data.
        NetworkRequest().requestVoiceList(JSONObject(), object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                // The voice list arrives as a JSON string inside one field and is parsed with
                // Gson; a missing list becomes an empty one.
                val dto = data?.let { GsonUtils.fromJson(it.optString(StringDecoder.decode("")), DesktopAudioListDto::class.java) }
                dialog.setData(ArrayList(dto?.voiceList ?: emptyList()))
            }

            override fun onFailure(data: JSONObject?) {}
        })
    }

    private fun selectVoice(bean: DesktopAudioBean) {
        setting?.voice = bean
        tvVoice.text = bean.voiceName ?: ""
        updateListener?.onAudioSelected(bean.voiceName ?: "")
        updateListener?.onUpdate()
    }

    private fun play(bean: DesktopAudioBean) {
        // Plays the local file, so it depends on download having set localVoicePath. Each state
        // change is posted with the voice id so the dialog's items can update.
        player.play(context, bean.localVoicePath, object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                EventBus.getDefault().post(VoiceStateEvent(bean.voiceId ?: "", playbackState))
            }
        })
    }

    /** Stops the voice playing; the dialog is told it ended, as when it plays to its end. */
    private fun stop(bean: DesktopAudioBean) {
        player.release()
        EventBus.getDefault().post(VoiceStateEvent(bean.voiceId ?: "", Player.STATE_ENDED))
    }

    /** Downloads the voice and its icon once, the voice's progress going to the dialog, then [done]. */
    private fun download(bean: DesktopAudioBean, failed: () -> Unit = {}, done: (DesktopAudioBean) -> Unit) {
        // When both local paths are already set, done runs at once, with no download and no
        // progress events.
        if (bean.localVoicePath.isNotEmpty() && bean.localIconPath.isNotEmpty()) return done(bean)
        val id = bean.voiceId ?: ""
        // Fetches the icon first and then the voice, one after the other; only the voice reports
        // progress.
        fetch(bean.iconUrl, {}) { icon ->
            fetch(bean.voiceUrl, { EventBus.getDefault().post(VoiceProgress(id, it)) }) { voice ->
                if (icon == null || voice == null) {
                    // Paths are stored only when both files succeed, so after a partial failure
                    // both files are fetched again next time.
                    EventBus.getDefault().post(VoiceProgress(id, 0, true))
                    failed()
                } else {
                    bean.localIconPath = icon
                    bean.localVoicePath = voice
                    EventBus.getDefault().post(VoiceProgress(id, 100))
                    done(bean)
                }
            }
        }
    }

    private fun fetch(url: String?, onProgress: (Int) -> Unit, done: (String?) -> Unit) {
        // The file is named after the URL's last path segment. A URL ending in /voice/rain.mp3 is
        // saved as Music/rain.mp3 under filesDir, so two URLs with the same last segment map to
        // the same file.
        val name = url?.let { Uri.parse(it).lastPathSegment }
        // With no URL or no last segment, done(null) runs without a download.
        if (name.isNullOrEmpty()) return done(null)
        val file = File(File(context.filesDir, Environment.DIRECTORY_MUSIC), name)
        FileDownloader.getImpl().create(url).setPath(file.path).setListener(object : FileDownloadSampleListener() {
            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                // Gives an integer percentage: 512 of 2048 bytes gives 25. With an unknown total,
                // 0 or less, no progress is reported.
                if (totalBytes > 0) onProgress(soFarBytes * 100 / totalBytes)
            }

            override fun completed(task: BaseDownloadTask) = done(file.path)

            override fun error(task: BaseDownloadTask, e: Throwable) = done(null)
        }).start()
    }

    fun setUpdateListener(listener: UpdateListener?) {
        updateListener = listener
    }

    /**
     * binding is set around the setText calls so that filling the boxes neither writes back nor
     * fires onUpdate.
     */
    fun bindSetting(setting: EditConfig.DesktopAudioSetting) {
        this.setting = setting
        binding = true
        tvVoice.text = setting.voice.voiceName ?: ""
        etComponentText.setText(setting.componentText)
        etMessageText.setText(setting.messageText)
        binding = false
    }
}

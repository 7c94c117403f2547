/*
 * Bottom popup that lists recommended audio items and keeps each row's playing and download state
 * in step with events from the event bus. setData wraps each bean in an AudioItem and hands the
 * list to the inner adapter. The two subscriber methods find the row by voiceId and redraw it.
 * Events are received only between onShow, which registers, and onDismiss, which unregisters. The
 * adapter's lock stops repeat apply taps until refresh or unlockAdapter clears it.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.SensorsTracker
import unnamed.AudioItem
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.VoiceProgress
import unnamed.VoiceStateEvent

/**
 * 我是热门推荐声音
 */
@SuppressLint("ViewConstructor")
class DesktopHotAudioDialog(context: Context, private val callback: DesktopAudioPlayView.PlayCallback) :
    BaseBottomPopupView(context) {
    /**
     * Inner adapter, so its rows can reach the dialog's callback.
     */
    private val adapter = HotAudioAdapter()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_desktop_hot_audio
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VoiceStateEvent) {
        // Events for a voiceId not in the list are ignored.
        val data = adapter.data.firstOrNull {
            it.bean.voiceId == event.voiceId
        } ?: return
        // State 3 sets the row to playing and state 4 sets it to stopped; any other state changes
        // nothing but still redraws.
        when (event.state) {
            4 -> {
                data.playing = false
            }
            3 -> {
                data.playing = true
            }
        }

        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(event: VoiceProgress) {
        val list = adapter.data
        val data = list.firstOrNull {
            it.bean.voiceId == event.voiceId
        } ?: return

        // An error clears the downloading flag and returns before the redraw below.
        if (event.error) {
            data.downloading = false
            return
        } else {
            // Any value under 100 keeps the row downloading; for example 42 stores progress 42 and
            // downloading true, while 100 stores 100 and false.
            data.downloading = event.progress < 100
            data.progress = event.progress
        }

        adapter.notifyDataSetChanged()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun onShow() {
        super.onShow()


        // Falls back to an empty message field when no activity is reachable.
        val curActivity = WidgetDetailAct.unlockInfo?.activityRef?.get()

        SensorsTracker.track2(StringDecoder.decode(""), SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            curActivity?.let {
                it.getMessageData()
            } ?: "",
            WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""))
        // Registered here and unregistered in onDismiss, so each show is matched by one dismiss.
        EventBus.getDefault().register(this)
    }

    fun refresh() {
        // Clears the apply lock before closing, so the next show accepts taps again.
        adapter.unlock()
        dismiss()
    }

    fun unlockAdapter() {
        adapter.unlock()
    }

    fun setData(list: ArrayList<DesktopAudioBean>) {

        val audioList = ArrayList<AudioItem>()
        // Each bean becomes a fresh AudioItem, and setList replaces the whole list.
        val list = list.map {
            AudioItem(it)
        }
        audioList.addAll(list)
        adapter.setList(audioList)
    }

    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 我是热门推荐声音适配器
     */
    inner class HotAudioAdapter :
        BaseQuickAdapter<AudioItem, BaseViewHolder>(R.layout.item_widget_desktop_hot_audio) {
        /**
         * Shared by all rows, so one apply tap blocks every row's apply button.
         */
        private var locked = false
        override fun convert(holder: BaseViewHolder, item: AudioItem) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.bean.voiceName ?: ""
            holder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = item.bean.voiceDesc ?: ""
            ImageLoader.with(context).load(item.bean.iconUrl ?: "")
                .into(holder.itemView.findViewById<ImageView>(R.id.ivCover))

            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView).callback =
                callback

            // The first tap sets the lock before calling onCancel; later taps do nothing until
            // unlock runs.
            holder.itemView.findViewById<TextView>(R.id.tvApply).setOnClickListener {
                if (locked) {
                    return@setOnClickListener
                }
                lock()
                callback.onCancel(item.bean)
            }

            // Called after the callback is set, so the play view already has it when it receives
            // the item.
            holder.itemView.findViewById<DesktopAudioPlayView>(R.id.desktopAudioPlayView)
                .setAudioItem(item)
        }

        fun lock() {
            locked = true
        }

        fun unlock() {
            locked = false
        }
    }

}
